/*
 * Cancel button of the logout dialog; it dismisses the dialog and keeps the user signed in.
 */
package com.drarario.daily.ui;

import android.content.DialogInterface;

class LogoutCancelListener implements android.content.DialogInterface.OnClickListener {

    final PersonalProfileActivity activity;

    LogoutCancelListener(PersonalProfileActivity p) {
        activity = p;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
