/*
 * Re-checks the length of the repeated password after each edit and has the activity refresh its
 * confirm button from all the field flags.
 */
package com.drarario.daily.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The repeated password counts as valid at minPasswordLength to maxPasswordLength characters.
 */
class MailboxPassword2TextWatcher implements TextWatcher {

    final ResetPasswordForMailboxIDActivity activity;

    MailboxPassword2TextWatcher(ResetPasswordForMailboxIDActivity activity) {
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
        // Both bounds are inclusive: a length equal to minPasswordLength or to maxPasswordLength
        // passes. Only the length is checked here.
        activity.password2Valid = s.length() >= activity.minPasswordLength && s.length() <= activity.maxPasswordLength;
        activity.updateConfirmButton();
    }
}
