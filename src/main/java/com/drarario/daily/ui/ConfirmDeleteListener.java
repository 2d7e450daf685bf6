package com.drarario.daily.ui;

import android.content.DialogInterface;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    final DeleteLongClickListener parent;
    /**
     * The index is fixed when the dialog is built, and confirm uses it as it stands.
     */
    final int position;

    ConfirmDeleteListener(final DeleteLongClickListener parent,
                          final int pos) {
        this.parent = parent;
        this.position = pos;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        parent.activity.deleteNotification(position);
    }
}
