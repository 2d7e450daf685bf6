/*
 * On confirmation, dismisses the dialog and starts Weibo login on the profile activity reached
 * through the owning click listener.
 */
package com.drarario.daily.ui;

import android.content.DialogInterface;

class ThirdPartyBindConfirmListener implements android.content.DialogInterface.OnClickListener {
    final ThirdPartyBindClickListener owner;

    ThirdPartyBindConfirmListener(ThirdPartyBindClickListener c) {
        owner = c;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.activity.loginWeibo();
    }
}
