/*
 * On any click, starts RegisterMailboxActivity with the int extra "action" set to 1. It then
 * finishes the current MailboxLoginActivity, which removes it from the back stack.
 */
package com.drarario.daily.ui;

import android.content.Intent;
import android.view.View;

class RegisterMailboxClickListener implements View.OnClickListener {

    final MailboxLoginActivity activity;

    RegisterMailboxClickListener(MailboxLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick (View v) {
        Intent in = new Intent(activity, RegisterMailboxActivity.class);
        in.putExtra("action", 1);
        activity.startActivity(in);
        activity.finish();
    }
}
