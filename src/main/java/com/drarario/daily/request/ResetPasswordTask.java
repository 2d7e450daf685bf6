/*
 * Resets a password by phone. execute builds the reset URL from the verification key, the code and
 * both password values, then sends a POST through ResetPasswordRequest, whose body also carries
 * the phone from this task. The response string reaches ResetPasswordResponseListener and errors
 * reach LoginErrorListener, both under the caller's request code.
 */
package com.drarario.daily.request;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.drarario.daily.common.VolleyManager;
import com.drarario.daily.callback.RequestCallback;
import com.drarario.daily.callback.Task;

public class ResetPasswordTask implements Task {
	private Context context;
	/**
	 * Package-private so ResetPasswordRequest can read these fields. Of them, phone is used only
	 * in the body.
	 */
	String phone;
	String verificationKey;
	String verificationCode;
	String password;
	String passwordConfirmation;
	private int requestCode;
	private RequestCallback callback;

	public ResetPasswordTask(Context context, int requestCode, RequestCallback callback, String phone,
			String verificationKey, String verificationCode, String password, String passwordConfirmation) {
		this.context = context;
		this.requestCode = requestCode;
		this.callback = callback;
		this.phone = phone;
		this.verificationKey = verificationKey;
		this.verificationCode = verificationCode;
		this.password = password;
		this.passwordConfirmation = passwordConfirmation;
	}

	@Override
	public void execute() {
		final String url = ApiUrls2.passwordResetUrl(context, verificationKey, verificationCode, password,
				passwordConfirmation);
		StringRequest strRequest = new ResetPasswordRequest(this, Request.Method.POST, url, new ResetPasswordResponseListener(
				this, context, callback, requestCode), new LoginErrorListener(context, callback, requestCode));
		strRequest.setRetryPolicy(VolleyManager.getRetryPolicy());
		VolleyManager.getRequestQueue(context).add(strRequest);
	}
}
