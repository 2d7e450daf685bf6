package com.drarario.daily.ui;

import android.os.Handler;
import android.os.Message;

import com.drarario.daily.R;

/**
 * Shows the countdown ticks on the send-code button: positive values show the remaining seconds,
 * 0 restores the label and enables the button.
 */
class ResetPasswordCountdownHandler extends Handler {

    final ResetPasswordActivity activity;

    ResetPasswordCountdownHandler(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        int what = msg.what;
        if (what > 0) {
            activity.mSendCode.setText(what + "秒");
        } else {
            activity.mSendCode.setText(activity.getString(R.string.tf_send_verify_again));
            activity.mSendCode.setEnabled(true);
        }
    }
}
