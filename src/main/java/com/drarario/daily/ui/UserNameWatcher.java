/*
 * Caps the user-name field at activity.maxUserNameLength characters. After each edit it deletes
 * characters just before the cursor until the text fits, shows a toast with the limit if anything
 * was cut, and restores the cursor.
 */
package com.drarario.daily.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.drarario.daily.MainThreadToaster;
import com.drarario.daily.R;

class UserNameWatcher implements TextWatcher {
    private int selectionStart;
    private int selectionEnd;
    final EditUserInfoActivity activity;

    UserNameWatcher(final EditUserInfoActivity activity) {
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
        boolean exceedMax = false;
        this.selectionStart = activity.mUserName.getSelectionStart();
        this.selectionEnd = activity.mUserName.getSelectionEnd();
        // Removed during the trimming, so the deletions and setSelection below do not call this
        // watcher again; it is added back at the end.
        activity.mUserName.removeTextChangedListener(activity.userNameWatcher);
        while (s.toString().length() > activity.maxUserNameLength) {
            // With a collapsed cursor, each pass deletes the one character before it. Example with
            // a limit of 3: pasting "xy" at the end of "ab" leaves the cursor at 4, "y" is
            // removed, then the length is 3 and the loop stops with the cursor at 3.
            s.delete(this.selectionStart - 1, this.selectionEnd);
            this.selectionStart--;
            this.selectionEnd--;
            exceedMax = true;
        }
        if (exceedMax) {
            MainThreadToaster.showToast(activity.getResources().getString(R.string.tf_exceed_the_maximum) + Integer.toString(activity.maxUserNameLength));
        }
        activity.mUserName.setSelection(this.selectionStart);
        activity.mUserName.addTextChangedListener(activity.userNameWatcher);
    }
}
