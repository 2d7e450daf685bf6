/*
 * Closes the services dialog when its Close button is pressed, by dismissing the DialogInterface
 * passed in rather than the fragment.
 */
package com.drarario.daily.wifip2p.ui;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final ServicesDialogFragment dialogFragment;

    DismissDialogListener(ServicesDialogFragment dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
