/*
 * A View that passes each touch event to the listener set through setOnTouchEventCallback.
 */
package com.drarario.daily.wifip2p.touch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The touch board: takes every touch and hands it to its callback.
 */
public class TouchDisplayView extends View {
    private TouchListener callback;

    public TouchDisplayView(Context context) {
        super(context);
    }

    public TouchDisplayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTouchEventCallback(TouchListener callback) {
        this.callback = callback;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (callback != null) {
            callback.onTouchEvent(event);
        }
        // Returning true claims the gesture, so later move and up events still reach this view,
        // even with no callback set.
        return true;
    }
}
