package com.drarario.daily.ui.user;

import android.view.View;

import com.drarario.daily.Navigator;

/**
 * Opens the shown user's page from the fan count.
 */
class FansCountClickListener implements View.OnClickListener {

    final UserHeaderView view;

    FansCountClickListener(UserHeaderView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.mUser != null) {
            Navigator.openUser(view.mUser);
        }
    }
}
