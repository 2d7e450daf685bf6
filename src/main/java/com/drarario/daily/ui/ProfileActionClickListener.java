/*
 * Tapping the bound view asks the profile activity to confirm logging out.
 */
package com.drarario.daily.ui;

import android.view.View;

class ProfileActionClickListener implements View.OnClickListener {
    final PersonalProfileActivity activity;

    ProfileActionClickListener(PersonalProfileActivity p) {
        activity = p;
    }

    @Override
    public void onClick(View v) {
        activity.confirmLogout();
    }
}
