/*
 * Negative button of the bind option dialog, which dismisses the dialog and does nothing else.
 */
package com.drarario.daily.ui;

import android.content.DialogInterface;

class BindOptionCancelListener implements android.content.DialogInterface.OnClickListener {

    final BindOptionClickListener owner;

    BindOptionCancelListener(BindOptionClickListener b) {
        owner = b;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
