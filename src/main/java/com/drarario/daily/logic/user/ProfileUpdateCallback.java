/*
 * Reports the outcome of a profile update to an InteractionManager.ResultCallback through
 * UserManager.notifyCallbackResult, and shows a toast. On success it notifies true, asks
 * UserManager to refresh the user info and shows the success string. A failed result shows the
 * server's message when it has one, otherwise the generic failure string. A network error is
 * logged and handled as a failure. In each case the callback is notified before the toast, and on
 * success before the refresh request.
 */
package com.drarario.daily.logic.user;

import com.android.volley.VolleyError;
import com.drarario.daily.MainThreadToaster;
import com.drarario.daily.R;
import com.drarario.daily.api.callback.ResponseListener;
import com.drarario.daily.api.model.BooleanResult;
import com.drarario.daily.util.Logger;

class ProfileUpdateCallback implements ResponseListener<BooleanResult> {

	final UserManager userManager;

	final InteractionManager.ResultCallback callback;

	ProfileUpdateCallback(UserManager userManager, InteractionManager.ResultCallback callback) {
		this.userManager = userManager;

		this.callback = callback;
	}

	@Override
	public void onError(VolleyError error) {
		// error.toString() is called directly, so this path expects a non-null error.
		Logger.debug(UserManager.TAG, error.toString());

		userManager.notifyCallbackResult(callback, false);

		MainThreadToaster.showToast(R.string.s_user_info_modify_fail);
	}

	@Override
	public void onSuccess(BooleanResult data) {
		if (data != null && data.isSuccess()) {
			userManager.notifyCallbackResult(callback, true);

			UserManager.getInstance().refreshUserInfo();

			MainThreadToaster.showToast(R.string.s_user_info_modify_success);
		} else {
			// Both failure branches notify false; they differ only in whether the server's message
			// or the fixed string is shown.
			if (data != null && data.hasMessage()) {
				userManager.notifyCallbackResult(callback, false);

				MainThreadToaster.showToast(data.message);
			} else {
				userManager.notifyCallbackResult(callback, false);

				MainThreadToaster.showToast(R.string.s_user_info_modify_fail);
			}
		}

	}
}
