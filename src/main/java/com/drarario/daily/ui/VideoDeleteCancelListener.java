/*
 * Cancel button handler for the video details delete prompt that only dismisses the dialog.
 */
package com.drarario.daily.ui;

import android.content.DialogInterface;

class VideoDeleteCancelListener implements DialogInterface.OnClickListener{

    final TFXVideoDetailsActivity activity;

    VideoDeleteCancelListener(TFXVideoDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
