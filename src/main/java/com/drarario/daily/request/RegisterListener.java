/*
 * Turns a registration reply into a CUser and reports to the LoginCallback in a fixed order: the
 * user, then the access token from its meta block, then login state 1, then completion.
 */
package com.drarario.daily.request;

import android.content.Context;
import android.util.Log;

import com.drarario.daily.callback.LoginCallback;
import com.drarario.daily.callback.ResultCallback2;
import com.drarario.daily.models.entity.CUser;
import com.drarario.daily.models.entity.DataError;
import com.google.gson.Gson;

class RegisterListener extends BaseStringListener {

	final RegisterAction owner;

	RegisterListener(RegisterAction obj, Context context, ResultCallback2 callback, int requestId) {
		super(context, callback, requestId);
		this.owner = obj;
	}

	@Override
	public void onSuccess(String response) {
		// the response carries the access token, so its body is not logged
		Log.e("Register", "response received");
		CUser Register = new Gson().fromJson(response, CUser.class);
		((LoginCallback) this.listener).onUser(Register);
		((LoginCallback) this.listener).onAccessToken(Register.getMeta().getAccess_token());
		((LoginCallback) this.listener).onLoginState(1);
		// Completion comes last, after the user, token and state have been delivered.
		this.listener.onComplete(this.requestId);
	}

	@Override
	public void handleError(DataError error) {
		this.listener.onError(this.requestId, error.getMessage());
	}

}
