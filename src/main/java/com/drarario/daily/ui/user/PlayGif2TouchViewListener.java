package com.drarario.daily.ui.user;

import com.drarario.daily.view.GifTouchImageView;

/**
 * A single tap shows or hides the controls; shown, they hide again after the countdown. A double
 * tap zooms in the viewer itself.
 */
class PlayGif2TouchViewListener implements GifTouchImageView.OnTouchViewListener {

    final PlayGifActivity2 activity;

    PlayGif2TouchViewListener(PlayGifActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleTap() {
        activity.setControlsVisible(!activity.controlsVisible);
        if (activity.controlsVisible) {
            activity.restartHideTimer();
        }
    }

    @Override
    public void onDoubleTap(boolean bigger) {
    }
}
