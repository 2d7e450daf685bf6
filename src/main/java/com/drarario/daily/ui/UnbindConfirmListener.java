/*
 * After confirmation, dismisses the dialog and calls loginFacebook on the profile activity through
 * the owning click listener.
 */
package com.drarario.daily.ui;

import android.content.DialogInterface;

class UnbindConfirmListener implements android.content.DialogInterface.OnClickListener {
    final UnbindClickListener owner;

    UnbindConfirmListener(UnbindClickListener u) {
        owner = u;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.activity.loginFacebook();
    }
}
