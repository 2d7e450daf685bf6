package com.drarario.daily.ui;

import android.content.DialogInterface;

class VideoDeleteConfirmListener implements DialogInterface.OnClickListener {

    final TFXVideoDetailsActivity activity;
    final long itemId;

    VideoDeleteConfirmListener(TFXVideoDetailsActivity activity, long itemId) {
        this.activity = activity;
        this.itemId = itemId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismisses first, then unlocks the itemId captured when the dialog was built; which is
        // ignored.
        dialog.dismiss();
        activity.requestUnlock(itemId);
    }
}
