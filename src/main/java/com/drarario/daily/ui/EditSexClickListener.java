/*
 * Opens the sex editing screen for a result, using request code 3 so the reply comes back under
 * that code.
 */
package com.drarario.daily.ui;

import android.content.Intent;
import android.view.View;

class EditSexClickListener implements View.OnClickListener {
    final PersonalProfileActivity activity;

    EditSexClickListener(PersonalProfileActivity p) {
        activity = p;
    }

    @Override
    public void onClick(View v) {
        Intent it = new Intent(activity, EditUserSexActivity.class);
        activity.startActivityForResult(it, 3);
    }
}
