/*
 * Handles the reply to a user's followers request by filling the mFollowedUsers list of a
 * UserAvatarsView, the same list PostFollowersCallback fills.
 */
package com.drarario.daily.ui.user;

import com.android.volley.VolleyError;
import com.drarario.daily.api.callback.ResponseListener;
import com.drarario.daily.api.model.UsersResult;
import com.drarario.daily.util.Logger;

/**
 * Fills the row with a user's followers; an error leaves the row as it is.
 */
class UserFollowersCallback implements ResponseListener<UsersResult> {

    final UserAvatarsView view;

    UserFollowersCallback(UserAvatarsView view) {
        this.view = view;
    }

    @Override
    public void onSuccess(UsersResult result) {
        // The list is cleared before adding, so a repeated fetch replaces the row instead of
        // appending to it; a null result or null user list leaves the row empty.
        view.mFollowedUsers.clear();
        if (result != null && result.users != null) {
            view.mFollowedUsers.addAll(result.users);
        }
        view.notifyDataSetChanged();
    }

    @Override
    public void onError(VolleyError error) {
        Logger.debug("avatar", "fetchFollowers failed: " + error);
    }
}
