/*
 * Leaves the profile screen: finishWithRefresh runs first, then finish closes the activity.
 */
package com.drarario.daily.ui;

import android.view.View;

class ExitProfileClickListener implements View.OnClickListener {
    final PersonalProfileActivity activity;

    ExitProfileClickListener(PersonalProfileActivity p) {
        activity = p;
    }

    @Override
    public void onClick(View v) {
        activity.finishWithRefresh();
        activity.finish();
    }
}
