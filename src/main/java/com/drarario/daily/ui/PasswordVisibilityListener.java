/*
 * Each click toggles the MailboxLoginActivity password field between masked and plain text.
 * activity.isRegistering serves as the flag: true means the text is shown plain, false means it is
 * masked. The eye icon is swapped to match.
 */
package com.drarario.daily.ui;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.drarario.daily.R;

class PasswordVisibilityListener implements View.OnClickListener {

    final MailboxLoginActivity activity;

    PasswordVisibilityListener(MailboxLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick (View v) {
        if (activity.isRegistering) {
            activity.isRegistering = false;
            activity.mPaswordShow.setImageResource(R.drawable.hide_password);
            activity.mMailboxPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            // Swapping the transformation method redraws the text. This line puts the cursor back
            // at the end so the user can keep typing.
            activity.mMailboxPassword.setSelection(activity.mMailboxPassword.getText().length());
        } else {
            activity.isRegistering = true;
            activity.mPaswordShow.setImageResource(R.drawable.show_password);
            // HideReturnsTransformationMethod shows the characters as typed.
            activity.mMailboxPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            activity.mMailboxPassword.setSelection(activity.mMailboxPassword.getText().length());
        }
    }
}
