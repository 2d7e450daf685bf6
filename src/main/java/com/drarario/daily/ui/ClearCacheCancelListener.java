/*
 * Cancel button of the clear cache dialog; it dismisses the dialog without clearing anything.
 */
package com.drarario.daily.ui;

import android.content.DialogInterface;

class ClearCacheCancelListener implements android.content.DialogInterface.OnClickListener {
    final ClearCacheClickListener owner;

    ClearCacheCancelListener(ClearCacheClickListener ccc) {
        owner = ccc;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
