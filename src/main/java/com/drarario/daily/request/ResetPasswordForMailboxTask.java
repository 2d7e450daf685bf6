/*
 * Resets a password by email. The caller supplies the address, a verification key and code, and
 * the new password twice. execute builds the reset URL from the context alone, and
 * ResetPasswordForMailboxRequest copies the five stored fields into the POST body. The raw
 * response goes to ResetPasswordForMailboxResponseListener and failures go to LoginErrorListener.
 */
package com.drarario.daily.request;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.drarario.daily.common.VolleyManager;
import com.drarario.daily.callback.RequestCallback;
import com.drarario.daily.callback.Task;

public class ResetPasswordForMailboxTask implements Task {
	private Context context;
	/**
	 * These five fields are package-private so the request class can read them. They are read when
	 * Volley encodes the body, not copied when execute runs.
	 */
	String email;
	String verificationKey;
	String verificationCode;
	String password;
	String passwordConfirmation;
	private int requestCode;
	private RequestCallback callback;

	public ResetPasswordForMailboxTask(Context context, int requestCode, RequestCallback callback, String email,
			String verificationKey, String verificationCode, String password, String passwordConfirmation) {
		this.context = context;
		this.requestCode = requestCode;
		this.callback = callback;
		this.email = email;
		this.verificationKey = verificationKey;
		this.verificationCode = verificationCode;
		this.password = password;
		this.passwordConfirmation = passwordConfirmation;
	}

	@Override
	public void execute() {
		final String url = ApiUrls2.emailPasswordResetUrl(context);
		Log.e("ResetPasswordForMailbox",url);
		StringRequest strRequest = new ResetPasswordForMailboxRequest(this, Request.Method.POST, url,
				new ResetPasswordForMailboxResponseListener(this, context, callback, requestCode),
				new LoginErrorListener(context, callback, requestCode));
		strRequest.setRetryPolicy(VolleyManager.getRetryPolicy());
		VolleyManager.getRequestQueue(context).add(strRequest);
	}
}
