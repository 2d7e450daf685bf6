/*
 * Confirm handler for the clear-history prompt: it clears the stored history through the activity,
 * empties the mFlHistory container so the screen matches, then dismisses the dialog.
 */
package com.drarario.daily.ui;

import android.content.DialogInterface;

class ClearHistoryConfirmListener implements DialogInterface.OnClickListener{

    final ToyFXSearchActivity activity;

    ClearHistoryConfirmListener(ToyFXSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.clearHistory();
        // The views are removed here because clearHistory is not relied on to refresh the shown
        // tags.
        activity.mFlHistory.removeAllViews();
        dialog.dismiss();
    }
}
