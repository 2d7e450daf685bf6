/*
 * Passes a user request's outcome on to an optional ResponseListener. A result that holds a user
 * is forwarded as it is. A null result, or one with no user, is forwarded as null, so the receiver
 * only has to test for null. Errors are forwarded unchanged. API error info is shown as a popup on
 * the FSMain instance when one exists and the info asks to be shown.
 */
package com.drarario.daily.logic.user;

import com.android.volley.VolleyError;
import com.drarario.daily.FSMain;
import com.drarario.daily.api.callback.ResponseListener;
import com.drarario.daily.api.callback.ResponseListenerBase;
import com.drarario.daily.api.model.PopupInfo;
import com.drarario.daily.api.model.UserResult;
import com.drarario.daily.util.CommentHelper;

/**
 * DefaultUserCallback
 */
class DefaultUserCallback extends ResponseListenerBase<UserResult> {

	final UserManager userManager;

	final ResponseListener callback;

	DefaultUserCallback(UserManager userManager, ResponseListener callback) {
		this.userManager = userManager;

		this.callback = callback;
	}

	@Override
	public void onSuccess(UserResult data) {
		// A null callback makes both branches do nothing.
		if (data != null && data.user != null) {
			if (callback != null) {
				callback.onSuccess(data);
			}
		} else {
			if (callback != null) {
				callback.onSuccess(null);
			}
		}
	}

	@Override
	public void onError(VolleyError error) {
		if (callback != null) {
			callback.onError(error);
		}
	}

	@Override
	public void onApiError(PopupInfo errorInfo) {
		// Nothing is shown when there is no FSMain instance, the info is null, or shouldShow is
		// false.
		if (FSMain.getInstance() != null && errorInfo != null && errorInfo.shouldShow()) {
			CommentHelper.showPopup(FSMain.getInstance(), errorInfo.content);
		}
	}
}
