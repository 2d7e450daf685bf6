/*
 * Re-checks the reset code's length after each edit and lets the activity update its confirm
 * button from the new flag.
 */
package com.drarario.daily.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The code counts as valid from 6 characters on.
 */
class CodeTextWatcher2 implements TextWatcher {

    final ResetPasswordActivity activity;

    CodeTextWatcher2(ResetPasswordActivity activity) {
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
        // The check is a minimum only: 5 characters give false, and both 6 and 8 give true.
        activity.codeValid = s.length() >= 6;
        activity.updateConfirmButton();
    }
}
