/*
 * Stores a fetched user. When the result carries one, its token is set to the nickname value, and
 * it is set on and saved by UserManager. Only when showToast is true is onLogin also called and a
 * success toast shown. A missing user or any error changes nothing.
 */
package com.drarario.daily.logic.user;

import com.android.volley.VolleyError;
import com.drarario.daily.MainThreadToaster;
import com.drarario.daily.R;
import com.drarario.daily.api.callback.ResponseListener;
import com.drarario.daily.api.model.UserResult;

class UserLoginCallback implements ResponseListener<UserResult> {

	final UserManager userManager;

	final String nickname;
	final boolean showToast;

	UserLoginCallback(UserManager userManager, String nickname, boolean showToast) {
		this.userManager = userManager;

		this.nickname = nickname;
		this.showToast = showToast;
	}

	@Override
	public void onSuccess(UserResult data) {
		if (data != null && data.user != null) {
			data.user.token = nickname;

			// setUser runs before saveUser, and both run before onLogin, so the login broadcast
			// sees the stored user.
			userManager.setUser(data.user);
			userManager.saveUser(data.user);

			if (showToast) {
				UserManager.getInstance().onLogin(data.user);

				MainThreadToaster.showToast(R.string.s_dialog_login_result_success_debug);
			}
		}
	}

	@Override
	public void onError(VolleyError error) {
		// NOOP
	}
}
