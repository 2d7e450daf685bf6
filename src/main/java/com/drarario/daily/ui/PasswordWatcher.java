/*
 * Watches LoginActivity's password field. After each edit it strips characters flagged by
 * FileUtils.containsChinese, then sets passwordValid from the trimmed length and refreshes the
 * login button.
 */
package com.drarario.daily.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.drarario.daily.common.util.FileUtils;

class PasswordWatcher implements TextWatcher {
    final LoginActivity activity;

    private int selectionStart;

    private int selectionEnd;

    PasswordWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {


    }

    @Override
    public void afterTextChanged(Editable s) {
        selectionStart = activity.mEditPassword.getSelectionStart();
        selectionEnd = activity.mEditPassword.getSelectionEnd();
        // The watcher removes itself first, because deleting from s inside afterTextChanged would
        // otherwise call it again. It is added back at the end.
        activity.mEditPassword.removeTextChangedListener(activity.passwordWatcher);
        // Deletes the character before the cursor on each pass, moving the cursor back one each
        // time, until the trimmed text passes the check.
        while (FileUtils.containsChinese(s.toString().trim())) {
            s.delete(selectionStart - 1, selectionEnd);
            selectionStart--;
            selectionEnd--;
        }

        // Valid only when the trimmed length lies in the inclusive range from minPasswordLength to
        // maxPasswordLength. Example: with limits 6 and 16, lengths 6 and 16 pass and 17 fails.
        // Longer text is not truncated.
        if (s.toString().trim().length() >= activity.minPasswordLength && s.toString().trim().length() <= activity.maxPasswordLength) {
            activity.passwordValid = true;
            activity.updateLoginButton();
        } else {
            activity.passwordValid = false;
            activity.updateLoginButton();
        }

        activity.mEditPassword.setSelection(selectionStart);
        activity.mEditPassword.addTextChangedListener(activity.passwordWatcher);
    }
}
