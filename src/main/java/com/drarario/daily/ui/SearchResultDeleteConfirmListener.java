package com.drarario.daily.ui;

import android.content.DialogInterface;

class SearchResultDeleteConfirmListener implements DialogInterface.OnClickListener {

    final ToyFXSearchResultActivity activity;
    final long itemId;

    SearchResultDeleteConfirmListener(ToyFXSearchResultActivity activity, long itemId) {
        this.activity = activity;
        this.itemId = itemId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismisses first, then unlocks the post id captured when the dialog was built.
        dialog.dismiss();
        activity.unlockItem(itemId);
    }
}
