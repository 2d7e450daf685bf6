/*
 * A POST request that carries the email-based password reset form. Unlike the authorized requests,
 * it adds no headers.
 */
package com.drarario.daily.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class ResetPasswordForMailboxRequest extends StringRequest {
	ResetPasswordForMailboxRequest(ResetPasswordForMailboxTask task, int method, String url, Response.Listener listener,
			Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
		this.task = task;
	}
	final ResetPasswordForMailboxTask task;

	@Override
	protected Map getParams() throws AuthFailureError {
		return buildParams();
	}

	/**
	 * Five fields are read from the task when Volley builds the body: email, verification key and
	 * code, and the new password with its confirmation, all under snake_case keys.
	 */
	protected HashMap<String, String> buildParams() throws AuthFailureError {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("email", task.email);
		map.put("verification_key", task.verificationKey);
		map.put("verification_code", task.verificationCode);
		map.put("password", task.password);
		map.put("password_confirmation", task.passwordConfirmation);
		return map;
	}
}
