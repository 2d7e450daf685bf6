package com.drarario.daily.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The mailbox name counts as valid when it is not empty and at most maxMailboxLength long.
 */
class MailboxTextWatcher implements TextWatcher {

    final ResetPasswordForMailboxIDActivity activity;

    MailboxTextWatcher(ResetPasswordForMailboxIDActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.mailboxValid = s.length() > 0 && s.length() <= activity.maxMailboxLength;
        activity.updateConfirmButton();
    }
}
