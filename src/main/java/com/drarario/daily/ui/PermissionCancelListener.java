/*
 * Cancel button of the camera permission dialog; it dismisses the dialog and no picture is picked.
 */
package com.drarario.daily.ui;

import android.content.DialogInterface;

class PermissionCancelListener implements android.content.DialogInterface.OnClickListener {
    final PickPictureClickListener owner;

    PermissionCancelListener(PickPictureClickListener p) {
        owner = p;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
