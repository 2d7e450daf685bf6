/*
 * Watches the password field of MailboxLoginActivity. After each edit it deletes characters that
 * FileUtils.containsChinese reports, then sets isPasswordValid from the trimmed length and
 * refreshes the login button.
 */
package com.drarario.daily.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.drarario.daily.common.util.FileUtils;

class MailboxPasswordWatcher implements TextWatcher {

    final MailboxLoginActivity activity;

    private int selectionStart;

    private int selectionEnd;

    MailboxPasswordWatcher(MailboxLoginActivity activity) {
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
        selectionStart = activity.mMailboxPassword.getSelectionStart();
        selectionEnd = activity.mMailboxPassword.getSelectionEnd();
        // The watcher detaches itself during its own deletions so that they do not call it again.
        // It is attached again at the end.
        activity.mMailboxPassword.removeTextChangedListener(activity.passwordWatcher);
        // Each pass removes the character just before the cursor and moves the cursor back one,
        // until the trimmed text no longer matches.
        while (FileUtils.containsChinese(s.toString().trim())) {
            s.delete(selectionStart- 1, selectionEnd);
            selectionStart--;
            selectionEnd--;
        }

        // Both bounds are inclusive. Example: with a minimum of 6 and a maximum of 16, lengths 6
        // and 16 are valid, and 5 and 17 are not. Text over the maximum is marked invalid but is
        // not cut.
        if(s.toString().trim().length() >= activity.minPasswordLength && s.toString().trim().length() <= activity.maxPasswordLength) {
            activity.isPasswordValid = true;
            activity.updateLoginButton();
        } else {
            activity.isPasswordValid = false;
            activity.updateLoginButton();
        }

        activity.mMailboxPassword.setSelection(selectionStart);
        activity.mMailboxPassword.addTextChangedListener(activity.passwordWatcher);
    }

}
