/*
 * Turns a plain view click into a call to the builder's positiveListener, passing the built dialog
 * and BUTTON_POSITIVE, as a standard dialog button would.
 */
package com.drarario.daily.ui;

import android.content.DialogInterface;
import android.view.View;

class PositiveDialogClickListener implements View.OnClickListener {

    final CustomAlertDialog.Builder holder;
    final CustomAlertDialog dialog;

    PositiveDialogClickListener(CustomAlertDialog.Builder builder, CustomAlertDialog dialog) {
        this.holder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // positiveListener is looked up at click time, so it must be set on the builder before
        // this button is pressed.
        holder.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
    }
}
