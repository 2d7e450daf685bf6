/*
 * Confirm handler for the user screen that dismisses the dialog first, then asks the activity to
 * unlock the item id fixed at construction; the button value is ignored.
 */
package com.drarario.daily.ui;

import android.content.DialogInterface;

class UserFXDeleteConfirmListener implements DialogInterface.OnClickListener {

    final UserFXActivity activity;
    final long itemId;

    UserFXDeleteConfirmListener(UserFXActivity activity, long itemId) {
        this.activity = activity;
        this.itemId = itemId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.unlockItem(itemId);
    }
}
