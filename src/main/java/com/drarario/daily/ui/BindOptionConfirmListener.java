/*
 * After the user confirms, dismisses the dialog and starts QQ login on the profile activity
 * reached through the owning click listener.
 */
package com.drarario.daily.ui;

import android.content.DialogInterface;

class BindOptionConfirmListener implements android.content.DialogInterface.OnClickListener {

    final BindOptionClickListener owner;

    BindOptionConfirmListener(BindOptionClickListener b) {
        owner = b;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.activity.loginQq();
    }
}
