package com.drarario.daily.ui;

import android.view.View;

class MailboxBackClickListener implements View.OnClickListener {

    final ResetPasswordForMailboxIDActivity activity;

    MailboxBackClickListener(ResetPasswordForMailboxIDActivity activity) {
        this.activity = activity;
    }

    /**
     * The title bar's back button leaves like the Back key, through goToLogin.
     */
    @Override
    public void onClick(View v) {
        activity.goToLogin();
    }
}
