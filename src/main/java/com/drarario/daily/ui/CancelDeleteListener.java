/*
 * Handles the cancel button of the delete-confirmation dialog: it only dismisses the dialog, so no
 * notification is deleted.
 */
package com.drarario.daily.ui;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener {
    final DeleteLongClickListener parent;

    CancelDeleteListener(final DeleteLongClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
