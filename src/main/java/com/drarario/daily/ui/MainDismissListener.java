/*
 * Dialog button handler for the main fragment that only dismisses the dialog, whatever button was
 * pressed.
 */
package com.drarario.daily.ui;

import android.content.DialogInterface;

class MainDismissListener implements android.content.DialogInterface.OnClickListener {
    final MainFragment fragment;

    MainDismissListener(MainFragment f) {
        fragment = f;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
