package com.drarario.daily.ui.user;

import android.view.View;

import com.drarario.daily.Navigator;
import com.drarario.daily.api.model.User;

/**
 * Opens the page of the user whose avatar was tapped.
 */
class AvatarClickListener implements View.OnClickListener {

    final UserAvatarsView view;
    final User user;

    AvatarClickListener(UserAvatarsView view, User user) {
        this.view = view;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        Navigator.openUser(user);
    }
}
