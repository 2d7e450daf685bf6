/*
 * Cancel button of the WeChat binding dialog; it dismisses the dialog without sending an auth
 * request.
 */
package com.drarario.daily.ui;

import android.content.DialogInterface;

class WeChatBindCancelListener implements android.content.DialogInterface.OnClickListener {
    final WeChatBindClickListener owner;

    WeChatBindCancelListener(WeChatBindClickListener w) {
        owner = w;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
