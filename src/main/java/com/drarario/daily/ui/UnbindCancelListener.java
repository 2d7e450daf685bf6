/*
 * Cancel button of the dialog raised by the unbind click listener; it only dismisses.
 */
package com.drarario.daily.ui;

import android.content.DialogInterface;

class UnbindCancelListener implements android.content.DialogInterface.OnClickListener {
    final UnbindClickListener owner;

    UnbindCancelListener(UnbindClickListener u) {
        owner = u;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
