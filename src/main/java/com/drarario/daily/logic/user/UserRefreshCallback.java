/*
 * Applies refreshed user info. A returned user gets the current session token from UserManager
 * written into its token field, and is then passed to onUserInfoChanged. Null results and errors
 * change nothing.
 */
package com.drarario.daily.logic.user;

import com.android.volley.VolleyError;
import com.drarario.daily.api.callback.ResponseListener;
import com.drarario.daily.api.model.UserResult;

class UserRefreshCallback implements ResponseListener<UserResult> {

	final UserManager userManager;

	UserRefreshCallback(UserManager userManager) {
		this.userManager = userManager;
	}

	@Override
	public void onSuccess(UserResult data) {
		if (data != null && data.user != null) {
			data.user.token = UserManager.getInstance().getSessionToken();

			UserManager.getInstance().onUserInfoChanged(data.user);
		}
	}

	@Override
	public void onError(VolleyError error) {
		// NOOP
	}
}
