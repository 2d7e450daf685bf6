/*
 * Dialog button handler on the user screen that only dismisses the dialog; nothing on the activity
 * changes.
 */
package com.drarario.daily.ui;

import android.content.DialogInterface;

class UserFXDialogDismissListener implements DialogInterface.OnClickListener{

    final UserFXActivity activity;

    UserFXDialogDismissListener(UserFXActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
