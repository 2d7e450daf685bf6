package com.drarario.daily.ui;

import android.content.DialogInterface;

/**
 * Cancel: closes the settings prompt, and no photo is taken.
 */
class CancelListener implements DialogInterface.OnClickListener {
    final SelectedPictureActivity activity;

    CancelListener(SelectedPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
