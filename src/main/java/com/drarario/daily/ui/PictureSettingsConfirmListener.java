/*
 * Confirm button of the prompt shown when opening the selector fails; it dismisses the dialog and
 * sends the user to the system Settings screen.
 */
package com.drarario.daily.ui;

import android.content.DialogInterface;
import android.content.Intent;

class PictureSettingsConfirmListener implements android.content.DialogInterface.OnClickListener {
    final PickPictureClickListener owner;

    PictureSettingsConfirmListener(PickPictureClickListener p) {
        owner = p;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent("android.settings.SETTINGS");
        owner.activity.startActivity(intent);
    }
}
