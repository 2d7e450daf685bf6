/*
 * Turns a plain view click into a call to the builder's negativeListener, passing the built dialog
 * and BUTTON_NEGATIVE, the same arguments a standard dialog button would pass.
 */
package com.drarario.daily.ui;

import android.content.DialogInterface;
import android.view.View;

class NegativeDialogClickListener implements View.OnClickListener{

    final CustomAlertDialog.Builder holder;
    final CustomAlertDialog dialog;

    NegativeDialogClickListener(CustomAlertDialog.Builder builder, CustomAlertDialog dialog) {
        this.holder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // negativeListener is read when the click happens, so it has to be set on the builder
        // before the button is pressed.
        holder.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
    }
}
