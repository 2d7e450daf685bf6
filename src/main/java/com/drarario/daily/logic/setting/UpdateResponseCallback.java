/*
 * Receives the server's update answer for one check and routes it back into UpdateChecker,
 * carrying the caller's callback, activity and flags captured when the request was made.
 */
package com.drarario.daily.logic.setting;

import android.app.Activity;

import com.android.volley.VolleyError;
import com.drarario.daily.api.callback.ResponseListener;
import com.drarario.daily.api.model.AppResult;

class UpdateResponseCallback implements ResponseListener<AppResult> {
	final UpdateChecker updateChecker;
	final UpdateChecker.UpdateCallback callback;
	final Activity activity;
	final boolean isUser;
	final boolean isStartUpdate;

	UpdateResponseCallback(UpdateChecker updateChecker, UpdateChecker.UpdateCallback callback, final Activity activity, final boolean isUser, final boolean isStartUpdate) {
		this.updateChecker = updateChecker;
		this.callback = callback;
		this.activity = activity;
		this.isUser = isUser;
		this.isStartUpdate = isStartUpdate;
	}

	@Override
	public void onSuccess(AppResult model) {
		if (null != model && null != model.app) {
			// The caller learns of success before the dialog logic runs; whether a dialog actually
			// appears is decided inside showUpdateDialog.
			updateChecker.notifyResult(true, callback);
			updateChecker.showUpdateDialog(this.activity, model.app, this.isUser, this.isStartUpdate);
		} else {
			updateChecker.notifyResult(false, callback);
		}
	}

	@Override
	public void onError(VolleyError error) {
		// A failed request reports false and may toast, while an empty success reports false
		// silently.
		updateChecker.notifyResult(false, callback);
		updateChecker.showMessage("未检测到新版本", this.isUser, this.isStartUpdate);
	}
}
