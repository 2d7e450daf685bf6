/*
 * Reacts to broadcasts for LoginActivity by reading the "messages" string extra. "finish"
 * dismisses the loading dialog and closes the activity, "dialog_hidden" only dismisses the dialog,
 * and any other value, or no extra, does nothing.
 */
package com.drarario.daily.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.drarario.daily.view.LoadingDialog;

class LoginFinishReceiver extends BroadcastReceiver {

    final LoginActivity activity;

    LoginFinishReceiver(LoginActivity activity) {
        super();

        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String message = intent.getStringExtra("messages");
        if ("finish".equals(message)) {
            LoadingDialog.dismiss();
            this.activity.finish();
        } else if ("dialog_hidden".equals(message)) {
            LoadingDialog.dismiss();
        }
    }

}
