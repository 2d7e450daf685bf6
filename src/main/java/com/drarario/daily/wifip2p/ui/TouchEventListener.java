/*
 * Bridges the touch board's callback to TouchDisplayUtil: each non-null MotionEvent is passed to
 * handleTouchEvent, which converts it and sends it over Wi-Fi Direct.
 */
package com.drarario.daily.wifip2p.ui;

import android.view.MotionEvent;

import com.drarario.daily.wifip2p.touch.TouchListener;

class TouchEventListener implements TouchListener {
    final TouchMainActivity activity;

    TouchEventListener(TouchMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTouchEvent(MotionEvent event) {
        if (event != null) {
            TouchDisplayUtil.handleTouchEvent(event);
        }
    }
}
