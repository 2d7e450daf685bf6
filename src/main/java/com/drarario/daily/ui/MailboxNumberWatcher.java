/*
 * Watches the mailbox number field of MailboxLoginActivity. After each edit it sets isNumberValid,
 * refreshes the login button and deletes any characters beyond maxNumberLength, then shows a toast
 * naming the limit.
 */
package com.drarario.daily.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.drarario.daily.MainThreadToaster;
import com.drarario.daily.R;

class MailboxNumberWatcher implements TextWatcher {

    final MailboxLoginActivity activity;

    private int selectionStart;

    private int selectionEnd;

    MailboxNumberWatcher(MailboxLoginActivity activity) {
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
        boolean isOver = false;
        selectionStart = activity.mMailboxNumber.getSelectionStart();
        selectionEnd = activity.mMailboxNumber.getSelectionEnd();
        // The watcher detaches itself while it edits the text, so the deletions below do not call
        // this method again. It is attached again at the end.
        activity.mMailboxNumber.removeTextChangedListener(activity.numberWatcher);

        // Any non-blank text counts as valid. Length is taken after trimming, so text made only of
        // spaces counts as empty.
        if (s.toString().trim().length()> 0) {
            activity.isNumberValid = true;
            activity.updateLoginButton();
        } else {
            activity.isNumberValid = false;
            activity.updateLoginButton();
        }
        // Deletes the character before the cursor until the trimmed length fits. Example: with
        // maxNumberLength 5, typing a sixth character at the end leaves the cursor at 6, so
        // delete(5, 6) removes it and the cursor moves back to 5.
        while (s.toString().trim().length() > activity.maxNumberLength) {
            s.delete(selectionStart - 1, selectionEnd);
            selectionStart--;
            selectionEnd--;
            isOver = true;
        }
        if (isOver) {
            MainThreadToaster.showToast(activity.getResources().getString(R.string.tf_exceed_the_maximum) + Integer.toString(activity.maxNumberLength));
        }

        // Puts the cursor where the deletions left it.
        activity.mMailboxNumber.setSelection(selectionStart);
        activity.mMailboxNumber.addTextChangedListener(activity.numberWatcher);
    }
}
