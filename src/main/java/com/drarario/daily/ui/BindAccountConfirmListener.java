/*
 * Confirm button of the bind account dialog. After dismissing, it reaches the profile activity
 * through the owning listener and starts phone rebinding.
 */
package com.drarario.daily.ui;

import android.content.DialogInterface;

class BindAccountConfirmListener implements android.content.DialogInterface.OnClickListener {
    final BindAccountClickListener owner;

    BindAccountConfirmListener(BindAccountClickListener b) {
        owner = b;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.activity.startResetBindPhone();
    }
}
