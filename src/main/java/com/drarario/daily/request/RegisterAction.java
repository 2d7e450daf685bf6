/*
 * Task that registers an account. The URL is built from the verification key, code and both
 * password fields. RegisterRequest also sends the phone, key, code and both passwords as form
 * fields read back from this action. Success goes to RegisterListener and failure to
 * LoginErrorListener, both with requestType as the id, before the request gets the shared retry
 * policy and is queued.
 */
package com.drarario.daily.request;

import android.content.Context;
import android.util.Log;

import com.drarario.daily.callback.LoginCallback;
import com.drarario.daily.callback.Task;
import com.drarario.daily.common.VolleyManager;

public class RegisterAction implements Task {

	private LoginCallback callback;
	private int requestType;
	private Context context;

	/**
	 * Package-visible so that RegisterRequest can read these fields when Volley asks for the body.
	 */
	String phone;
	String verificationKey;
	String verificationCode;
	String password;
	String passwordConfirmation;

	public RegisterAction(Context context, int requestType, LoginCallback callback, String phone,
			String verificationKey, String verificationCode, String password, String passwordConfirmation) {
		this.context = context;
		this.requestType = requestType;
		this.callback = callback;
		this.phone = phone;
		this.verificationKey = verificationKey;
		this.verificationCode = verificationCode;
		this.password = password;
		this.passwordConfirmation = passwordConfirmation;
	}

	@Override
	public void execute() {
		String url = ApiUrls2.usersUrl(context, this.verificationKey, verificationCode, password, passwordConfirmation);
		// the url carries the registration credentials, so it is not logged
		Log.e("Register", "request sent");
		// Method 1 is Volley's POST.
		RegisterRequest request = new RegisterRequest(this, 1, url, new RegisterListener(this, context, callback,
				requestType), new LoginErrorListener(context, callback, requestType));
		request.setRetryPolicy(VolleyManager.getRetryPolicy());
		VolleyManager.getInstance(this.context).addRequest(request);
	}

}
