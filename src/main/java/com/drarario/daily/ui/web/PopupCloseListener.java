/*
 * A tap on close sets the popup GONE, which also frees its layout space; the view stays in place
 * and is not removed.
 */
package com.drarario.daily.ui.web;

import android.view.View;

/**
 * The close button hides the popup.
 */
class PopupCloseListener implements View.OnClickListener {

    final FSpopupView view;

    PopupCloseListener(FSpopupView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.setVisibility(View.GONE);
    }
}
