/*
 * Dialog button handler on the search results screen that only dismisses the dialog; the activity
 * reference and the button value go unused.
 */
package com.drarario.daily.ui;

import android.content.DialogInterface;

class SearchResultDialogDismissListener implements DialogInterface.OnClickListener{

    final ToyFXSearchResultActivity activity;

    SearchResultDialogDismissListener(ToyFXSearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
