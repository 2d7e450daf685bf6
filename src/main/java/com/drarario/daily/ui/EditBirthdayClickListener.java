/*
 * Opens the date picker for the birthday with tag 64 and an empty birthday extra, started for a
 * result under request code 10.
 */
package com.drarario.daily.ui;

import android.content.Intent;
import android.view.View;

class EditBirthdayClickListener implements View.OnClickListener {
    final PersonalProfileActivity activity;

    EditBirthdayClickListener(PersonalProfileActivity p) {
        activity = p;
    }

    @Override
    public void onClick(View v) {
        Intent it = new Intent(activity, SelectDateTimeActivity.class);
        it.putExtra("tag", 64);
        it.putExtra("birthday", "");
        activity.startActivityForResult(it, 10);
    }
}
