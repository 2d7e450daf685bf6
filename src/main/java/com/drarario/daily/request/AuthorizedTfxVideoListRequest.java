/*
 * A string request for TfxVideoListTask that adds an Authorization header read through the task's
 * context.
 */
package com.drarario.daily.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.drarario.daily.common.util.FileUtils;

import java.util.HashMap;
import java.util.Map;

class AuthorizedTfxVideoListRequest extends StringRequest {
	AuthorizedTfxVideoListRequest(TfxVideoListTask task, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
		this.task = task;
	}
	final TfxVideoListTask task;

	@Override
	public Map getHeaders() throws AuthFailureError {
		return buildAuthHeaders();
	}

	/**
	 * A new one-entry map is built per call. Because Volley requests headers while performing the
	 * request, the value current at that moment is used.
	 */
	public HashMap<String, String> buildAuthHeaders() throws AuthFailureError {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("Authorization", FileUtils.getAuthorization(task.context));
		return map;
	}
}
