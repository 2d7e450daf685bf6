/*
 * A POST request that asks for an email verification code. Its form body holds only the task's
 * email, and it adds no headers.
 */
package com.drarario.daily.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class SendMailboxCodeRequest extends StringRequest {
	SendMailboxCodeRequest(SendMailboxCodeTask task, int method, String url, Response.Listener listener,
			Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
		this.task = task;
	}
	final SendMailboxCodeTask task;

	@Override
	protected Map getParams() throws AuthFailureError {
		return buildParams();
	}

	/**
	 * A single email entry, read from the task when Volley builds the body.
	 */
	protected HashMap<String, String> buildParams() throws AuthFailureError {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("email", task.email);
		return map;
	}
}
