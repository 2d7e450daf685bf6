/*
 * Opens the shared user info editor in "selfInfo" mode, prefilled with the signature row's current
 * text trimmed of outer whitespace, for a result under request code 4.
 */
package com.drarario.daily.ui;

import android.content.Intent;
import android.view.View;

class EditSignatureClickListener implements View.OnClickListener {
    final PersonalProfileActivity activity;

    EditSignatureClickListener(PersonalProfileActivity p) {
        activity = p;
    }

    @Override
    public void onClick(View v) {
        Intent it = new Intent(activity, EditUserInfoActivity.class);
        it.putExtra("flag", "selfInfo");
        it.putExtra("content", activity.mConsumerSignature.getRightString().trim());
        activity.startActivityForResult(it, 4);
    }
}
