/*
 * Once clearing is confirmed, dismisses the dialog and runs the cache cleaner with the mine
 * fragment's context and an empty string array.
 */
package com.drarario.daily.ui;

import android.content.DialogInterface;

import com.drarario.daily.common.CacheCleaner;

class ClearCacheConfirmListener implements android.content.DialogInterface.OnClickListener {
    final ClearCacheClickListener owner;

    ClearCacheConfirmListener(ClearCacheClickListener c) {
        owner = c;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        CacheCleaner.clean(owner.fragment.context, new String[0]);
    }
}
