/*
 * Handles a click by calling returnToLogin on the MailboxLoginActivity it was built with, whatever
 * view was clicked.
 */
package com.drarario.daily.ui;

import android.view.View;

class MailboxActionClickListener implements View.OnClickListener {

    final MailboxLoginActivity activity;

    MailboxActionClickListener(MailboxLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick (View v) {
        activity.returnToLogin();
    }
}
