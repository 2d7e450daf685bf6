/*
 * Receives the result of PushManager.register2. On success it logs the device token, dumps debug
 * info and, if a user is logged in, runs PushHelper.onLogin to set the user alias and upload the
 * token; failures are ignored.
 */
package com.drarario.daily.logic.push;

import com.drarario.daily.logic.user.UserManager;
import com.drarario.daily.util.Logger;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.common.UmLog;

class PushRegisterCallback implements IUmengRegisterCallback {

	final PushManager manager;

	PushRegisterCallback(PushManager pm) {
		manager = pm;
	}

	@Override
	public void onSuccess(String deviceToken) {
		Logger.d(PushHelper.TAG, "device token: " + deviceToken);
		UmLog.i(PushHelper.TAG, "device token: " + deviceToken);

		PushHelper.getInstance().printDebugInfo("Register.onSuccess ");

		// For a logged-in user this re-sends the alias and the token, so the upload carries the
		// token that was just issued.
		if (UserManager.getInstance().isLoggedIn()) {
			PushHelper.getInstance().onLogin();
		}
	}

	@Override
	public void onFailure(String s, String s1) {
	}

}
