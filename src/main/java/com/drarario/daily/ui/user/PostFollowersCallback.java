package com.drarario.daily.ui.user;

import com.android.volley.VolleyError;
import com.drarario.daily.api.callback.ResponseListener;
import com.drarario.daily.api.model.UsersResult;
import com.drarario.daily.util.Logger;

/**
 * Fills the row with the users following a post; an error leaves the row as it is.
 */
class PostFollowersCallback implements ResponseListener<UsersResult> {

    final UserAvatarsView view;

    PostFollowersCallback(UserAvatarsView view) {
        this.view = view;
    }

    @Override
    public void onSuccess(UsersResult result) {
        view.mFollowedUsers.clear();
        if (result != null && result.users != null) {
            view.mFollowedUsers.addAll(result.users);
        }
        view.notifyDataSetChanged();
    }

    @Override
    public void onError(VolleyError error) {
        Logger.debug("avatar", "fetchFollowing failed: " + error);
    }
}
