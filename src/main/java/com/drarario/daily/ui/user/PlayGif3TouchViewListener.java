package com.drarario.daily.ui.user;

import com.drarario.daily.view.GifTouchImageView;

/**
 * A single tap shows or hides the controls; shown, they hide again after the countdown. A double
 * tap zooms in the viewer itself.
 */
class PlayGif3TouchViewListener implements GifTouchImageView.OnTouchViewListener {

    final PlayGifActivity3 activity;

    PlayGif3TouchViewListener(PlayGifActivity3 activity) {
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
