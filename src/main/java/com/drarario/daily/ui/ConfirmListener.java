package com.drarario.daily.ui;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Used when no camera app could be started. Confirm opens the general system settings screen.
 */
class ConfirmListener implements DialogInterface.OnClickListener {
    final SelectedPictureActivity activity;

    ConfirmListener(SelectedPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.startActivity(new Intent("android.settings.SETTINGS"));
    }
}
