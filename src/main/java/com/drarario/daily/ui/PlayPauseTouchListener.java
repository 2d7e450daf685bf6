/*
 * Toggles the details screen's video player on touch, pausing it when it is playing and starting
 * it otherwise.
 */
package com.drarario.daily.ui;

import android.view.MotionEvent;
import android.view.View;

class PlayPauseTouchListener implements View.OnTouchListener{

    final TFXVideoDetailsActivity activity;

    PlayPauseTouchListener(TFXVideoDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (activity.mVideoPlayer.isPlaying()) {
            activity.mVideoPlayer.pause();
        } else {
            activity.mVideoPlayer.start();
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still runs
        // after the toggle.
        return false;
    }
}
