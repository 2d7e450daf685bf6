/*
 * Opens the same user info editor in "userName" mode, prefilled with the trimmed username shown in
 * the profile, and waits for a result under request code 6.
 */
package com.drarario.daily.ui;

import android.content.Intent;
import android.view.View;

class EditUserNameClickListener implements View.OnClickListener {
    final PersonalProfileActivity activity;

    EditUserNameClickListener(PersonalProfileActivity p) {
        activity = p;
    }

    @Override
    public void onClick(View v) {
        Intent it = new Intent(activity, EditUserInfoActivity.class);
        it.putExtra("flag", "userName");
        it.putExtra("content", activity.mUsername.getRightString().trim());
        activity.startActivityForResult(it, 6);
    }
}
