/*
 * Caps the self-introduction field at activity.maxSelfIntroLength characters. After each edit it
 * deletes characters just before the cursor until the text fits, shows a toast with the limit if
 * anything was cut, and puts the cursor back.
 */
package com.drarario.daily.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.drarario.daily.MainThreadToaster;
import com.drarario.daily.R;

class SelfIntroWatcher implements TextWatcher {
    private int selectionStart;
    private int selectionEnd;
    final EditUserInfoActivity activity;

    SelfIntroWatcher(final EditUserInfoActivity activity) {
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
        this.selectionStart = activity.mSelfIntro.getSelectionStart();
        this.selectionEnd = activity.mSelfIntro.getSelectionEnd();
        // Detached while editing, so the deletions and setSelection below do not trigger this
        // watcher again; it is attached again at the end.
        activity.mSelfIntro.removeTextChangedListener(activity.selfIntroWatcher);
        while (s.toString().length() > activity.maxSelfIntroLength) {
            // With a collapsed cursor, each pass removes the one character before it. Example with
            // a limit of 5: typing "f" after "abcde" puts the cursor at 6, index 5 is deleted, the
            // cursor moves to 5 and the loop stops.
            s.delete(this.selectionStart - 1, this.selectionEnd);
            this.selectionStart--;
            this.selectionEnd--;
            exceedMax = true;
        }
        if (exceedMax) {
            MainThreadToaster.showToast(activity.getResources().getString(R.string.tf_exceed_the_maximum) + Integer.toString(activity.maxSelfIntroLength));
        }
        activity.mSelfIntro.setSelection(this.selectionStart);
        activity.mSelfIntro.addTextChangedListener(activity.selfIntroWatcher);
    }
}
