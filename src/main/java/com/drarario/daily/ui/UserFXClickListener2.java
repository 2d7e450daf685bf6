/*
 * Click handler on the user screen that opens video content through Navigator, with the activity
 * as the starting context.
 */
package com.drarario.daily.ui;

import android.view.View;

import com.drarario.daily.Navigator;

class UserFXClickListener2 implements View.OnClickListener{

    final UserFXActivity activity;

    UserFXClickListener2(UserFXActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Navigator.openVideoContent(activity);
    }
}
