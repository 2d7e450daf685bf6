/*
 * Handles the login request's answer. A result whose data part is present shows the success toast,
 * then asks UserManager to fetch the user info with the returned token. A null result, missing
 * data, or any network error shows the failure toast instead. The login completes only through
 * that later user-info fetch.
 */
package com.drarario.daily.logic.user;

import com.android.volley.VolleyError;
import com.drarario.daily.AppContextProvider;
import com.drarario.daily.MainThreadToaster;
import com.drarario.daily.R;
import com.drarario.daily.api.callback.ResponseListener;
import com.drarario.daily.api.model.LoginResult;

class LoginCallback implements ResponseListener<LoginResult> {

	final UserManager userManager;

	LoginCallback(UserManager userManager) {
		this.userManager = userManager;
	}

	@Override
	public void onSuccess(LoginResult data) {
		if (data != null && data.data != null) {
			MainThreadToaster.showToast(AppContextProvider.getContext().getString(R.string.s_login_succ));

			userManager.fetchUserInfo(data.data.token);
		} else {
			MainThreadToaster.showToast(AppContextProvider.getContext().getString(R.string.s_login_fail));
		}
	}

	@Override
	public void onError(VolleyError error) {
		MainThreadToaster.showToast(AppContextProvider.getContext().getString(R.string.s_login_fail));
	}

}
