/*
 * Tapping the bound view saves the profile through the activity's saveProfile method.
 */
package com.drarario.daily.ui;

import android.view.View;

class ProfileRefreshClickListener implements View.OnClickListener {
    final PersonalProfileActivity activity;

    ProfileRefreshClickListener(PersonalProfileActivity p) {
        activity = p;
    }

    @Override
    public void onClick(View v) {
        activity.saveProfile();
    }
}
