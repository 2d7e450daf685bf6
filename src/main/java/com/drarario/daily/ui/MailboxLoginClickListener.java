/*
 * Handles a click by opening MailboxLoginActivity with an int "action" extra of 1 and then
 * finishing LoginActivity, so the login screen does not stay behind it.
 */
package com.drarario.daily.ui;

import android.content.Intent;
import android.view.View;

class MailboxLoginClickListener implements View.OnClickListener {

    final LoginActivity activity;

    MailboxLoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity, MailboxLoginActivity.class);
        intent.putExtra("action", 1);
        this.activity.startActivity(intent);
        this.activity.finish();
    }

}
