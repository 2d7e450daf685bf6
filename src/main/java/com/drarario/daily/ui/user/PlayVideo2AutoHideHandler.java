package com.drarario.daily.ui.user;

import android.os.Handler;
import android.os.Message;

/**
 * Ticks once a second: counts hideCountdown down to 0, then hides the controls and stops.
 */
class PlayVideo2AutoHideHandler extends Handler {

    final PlayVideoActivity2 activity;

    PlayVideo2AutoHideHandler(PlayVideoActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.hideCountdown > 0) {
            activity.hideCountdown--;
            sendEmptyMessageDelayed(0, 1000);
        } else if (!activity.isDestroyed) {
            activity.setControlsVisible(false);
        }
    }
}
