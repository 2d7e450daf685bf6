/*
 * Cancel button of the third-party binding dialog; it only dismisses, without starting any login.
 */
package com.drarario.daily.ui;

import android.content.DialogInterface;

class ThirdPartyBindCancelListener implements android.content.DialogInterface.OnClickListener {
    final ThirdPartyBindClickListener owner;

    ThirdPartyBindCancelListener(ThirdPartyBindClickListener c) {
        owner = c;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
