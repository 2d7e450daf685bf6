/*
 * Negative button of the bind account dialog; it only dismisses the dialog and leaves the owning
 * click listener untouched.
 */
package com.drarario.daily.ui;

import android.content.DialogInterface;

class BindAccountCancelListener implements android.content.DialogInterface.OnClickListener {
    final BindAccountClickListener owner;

    BindAccountCancelListener(BindAccountClickListener b) {
        owner = b;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
