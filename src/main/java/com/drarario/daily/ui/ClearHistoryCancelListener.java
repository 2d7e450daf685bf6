/*
 * Dialog button handler for the clear-history prompt that only dismisses the dialog, leaving the
 * stored search history and the activity untouched.
 */
package com.drarario.daily.ui;

import android.content.DialogInterface;

class ClearHistoryCancelListener implements DialogInterface.OnClickListener{

    final ToyFXSearchActivity activity;

    ClearHistoryCancelListener(ToyFXSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
