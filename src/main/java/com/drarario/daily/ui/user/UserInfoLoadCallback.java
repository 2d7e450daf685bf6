/*
 * Handles the fetchUser reply requested by UserInfoFragment.reload and passes the user on to
 * bindUser.
 */
package com.drarario.daily.ui.user;

import com.android.volley.VolleyError;
import com.drarario.daily.MainThreadToaster;
import com.drarario.daily.R;
import com.drarario.daily.api.callback.ResponseListener;
import com.drarario.daily.api.model.UserResult;

/**
 * Shows the fetched user on the profile; a failure shows the request error toast.
 */
class UserInfoLoadCallback implements ResponseListener<UserResult> {

    final UserInfoFragment fragment;

    UserInfoLoadCallback(UserInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(UserResult result) {
        // A null result becomes a null user, which bindUser ignores, so the profile keeps what it
        // already showed.
        fragment.bindUser(result == null ? null : result.user);
    }

    @Override
    public void onError(VolleyError error) {
        // The error's details are neither shown nor logged, only the generic toast.
        MainThreadToaster.showToast(R.string.tf_toast_request_error);
    }
}
