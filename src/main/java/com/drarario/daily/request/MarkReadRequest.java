/*
 * A POST request for MarkReadTask that sends an Authorization header from the task's context and a
 * form body holding the message id.
 */
package com.drarario.daily.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.drarario.daily.common.util.FileUtils;

import java.util.HashMap;
import java.util.Map;

class MarkReadRequest extends StringRequest {
	MarkReadRequest(MarkReadTask task, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
		this.task = task;
	}
	final MarkReadTask task;

	@Override
	public Map getHeaders() throws AuthFailureError {
		return buildAuthHeaders();
	}

	/**
	 * Volley calls getParams to build the body of POST and PUT requests, encoding the map as
	 * form-urlencoded text.
	 */
	@Override
	protected Map getParams() throws AuthFailureError {
		return buildParams();
	}

	public HashMap<String, String> buildAuthHeaders() throws AuthFailureError {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("Authorization", FileUtils.getAuthorization(task.context));
		return map;
	}

	/**
	 * The only field is id, read from the task's messageId when the body is built. The same id is
	 * also given to the URL builder.
	 */
	protected HashMap<String, String> buildParams() throws AuthFailureError {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("id", task.messageId);
		return map;
	}
}
