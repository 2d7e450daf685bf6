package com.drarario.daily.ui.web;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on the popup's page tells the listener that the user is using it; the page still gets
 * the touch.
 */
class PopupTouchListener implements View.OnTouchListener {

    final FSpopupView view;

    PopupTouchListener(FSpopupView view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && view.mOnUserOperatorListener != null) {
            view.mOnUserOperatorListener.onOperate();
        }
        return false;
    }
}
