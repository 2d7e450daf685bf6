/*
 * Re-checks the phone number's length after each edit and has the activity refresh its confirm
 * button from all the field flags.
 */
package com.drarario.daily.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The phone number counts as valid at exactly phoneLength (11) characters.
 */
class PhoneTextWatcher2 implements TextWatcher {

    final ResetPasswordActivity activity;

    PhoneTextWatcher2(ResetPasswordActivity activity) {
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
        // The length must be exactly phoneLength: with 11, both 10 and 12 characters give false.
        // The characters themselves are not checked.
        activity.phoneValid = s.length() == activity.phoneLength;
        activity.updateConfirmButton();
    }
}
