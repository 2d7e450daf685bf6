/*
 * Watches LoginActivity's phone number field. After each edit it sets phoneValid and refreshes the
 * login button. It then deletes characters beyond phoneLength and shows a toast naming the limit.
 */
package com.drarario.daily.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.drarario.daily.MainThreadToaster;
import com.drarario.daily.R;

class PhoneNumberWatcher implements TextWatcher {

    final LoginActivity activity;

    private int selectionStart;

    private int selectionEnd;

    PhoneNumberWatcher(LoginActivity activity) {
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
        selectionStart = activity.mEtPhoneNumber.getSelectionStart();
        selectionEnd = activity.mEtPhoneNumber.getSelectionEnd();
        // The watcher detaches while it deletes characters, so that it is not called again, and
        // reattaches at the end.
        activity.mEtPhoneNumber.removeTextChangedListener(activity.phoneWatcher);

        // Only an exact match counts: the trimmed length must equal phoneLength. Both shorter and
        // longer text are invalid.
        if (s.toString().trim().length() == activity.phoneLength) {
            activity.phoneValid = true;
            activity.updateLoginButton();
        } else {
            activity.phoneValid = false;
            activity.updateLoginButton();
        }
        // Example: with phoneLength 11 and a twelfth digit typed at the end, the cursor is at 12.
        // delete(11, 12) drops that digit and the cursor becomes 11.
        while (s.toString().trim().length() > activity.phoneLength) {
            s.delete(selectionStart - 1, selectionEnd);
            selectionStart--;
            selectionEnd--;
            isOver = true;
        }
        if (isOver) {
            MainThreadToaster.showToast(activity.getResources().getString(R.string.tf_exceed_the_maximum ) + Integer.toString(activity.phoneLength));
        }

        // Restores the cursor to the position reached after the deletions.
        activity.mEtPhoneNumber.setSelection(selectionStart);
        activity.mEtPhoneNumber.addTextChangedListener(activity.phoneWatcher);

    }
}
