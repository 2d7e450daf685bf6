package com.drarario.daily.ui.user;

import com.drarario.daily.view.VideoZoomView;

/**
 * A single tap shows or hides the controls; shown, they hide again after the countdown. A double
 * tap zooms in the player itself.
 */
class PlayVideoZoomTouchListener implements VideoZoomView.OnTouchViewListener {

    final PlayVideoActivity activity;

    PlayVideoZoomTouchListener(PlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleTap() {
        activity.setControlsVisible(!activity.controlsShown);
        if (activity.controlsShown) {
            activity.restartAutoHide();
        }
    }

    @Override
    public void onDoubleTap(boolean bigger) {
    }
}
