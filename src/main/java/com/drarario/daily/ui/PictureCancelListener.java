package com.drarario.daily.ui;

import android.content.DialogInterface;

/**
 * Cancel: closes the settings prompt shown when the picker could not be opened.
 */
class PictureCancelListener implements android.content.DialogInterface.OnClickListener {
    final PickPictureClickListener owner;

    PictureCancelListener(PickPictureClickListener p) {
        owner = p;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
