package com.drarario.daily.wifip2p.touch;

import android.view.MotionEvent;

/**
 * Gets every touch on a TouchDisplayView.
 */
public interface TouchListener {
    void onTouchEvent(MotionEvent event);
}
