/*
 * Finishes a login after the user-info fetch. The login dialog is dismissed on both success and
 * error. A result carrying a user has its token field set to the stored nickname value and is then
 * handed to UserManager.onLogin. A null result or missing user ends with only the dialog
 * dismissed.
 */
package com.drarario.daily.logic.user;

import com.android.volley.VolleyError;
import com.drarario.daily.api.callback.ResponseListener;
import com.drarario.daily.api.model.UserResult;

class UserInfoCallback implements ResponseListener<UserResult> {

	final UserManager userManager;

	final String nickname;

	UserInfoCallback(UserManager userManager, String nickname) {
		this.userManager = userManager;

		this.nickname = nickname;
	}

	@Override
	public void onSuccess(UserResult data) {
		userManager.dismissLoginDialog();

		if (data != null && data.user != null) {
			data.user.token = nickname;

			UserManager.getInstance().onLogin(data.user);
		}
	}

	@Override
	public void onError(VolleyError error) {
		userManager.dismissLoginDialog();
	}
}
