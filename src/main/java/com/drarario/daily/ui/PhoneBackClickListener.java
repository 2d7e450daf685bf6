package com.drarario.daily.ui;

import android.view.View;

class PhoneBackClickListener implements View.OnClickListener {

    final ResetPasswordActivity activity;

    PhoneBackClickListener(ResetPasswordActivity activity) {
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
