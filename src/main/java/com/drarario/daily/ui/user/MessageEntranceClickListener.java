/*
 * Starts UserInformationActivity with an "action" extra of 1, using the header view's context.
 */
package com.drarario.daily.ui.user;

import android.content.Intent;
import android.view.View;

import com.drarario.daily.ui.UserInformationActivity;

/**
 * Opens the signed-in user's messages (UserInformationActivity, action 1, as the personal centre
 * does).
 */
class MessageEntranceClickListener implements View.OnClickListener {

    final UserHeaderView view;

    MessageEntranceClickListener(UserHeaderView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // The context is read at tap time from the header view.
        Intent intent = new Intent(view.getContext(), UserInformationActivity.class);
        intent.putExtra("action", 1);
        view.getContext().startActivity(intent);
    }
}
