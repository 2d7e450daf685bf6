/*
 * When the user agrees to grant camera access, dismisses the dialog and opens the system Settings
 * screen through the android.settings.SETTINGS action, started from the profile activity.
 */
package com.drarario.daily.ui;

import android.content.DialogInterface;
import android.content.Intent;

class PermissionSettingsConfirmListener implements android.content.DialogInterface.OnClickListener {
    final PickPictureClickListener owner;

    PermissionSettingsConfirmListener(PickPictureClickListener p) {
        owner = p;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent("android.settings.SETTINGS");
        owner.activity.startActivity(intent);
    }
}
