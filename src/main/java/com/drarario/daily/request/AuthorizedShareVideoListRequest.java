/*
 * A string request used by ShareVideoListTask that sends an Authorization header obtained from the
 * task's context.
 */
package com.drarario.daily.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.drarario.daily.common.util.FileUtils;

import java.util.HashMap;
import java.util.Map;

class AuthorizedShareVideoListRequest extends StringRequest {
	AuthorizedShareVideoListRequest(ShareVideoListTask task, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
		this.task = task;
	}
	final ShareVideoListTask task;

	@Override
	public Map getHeaders() throws AuthFailureError {
		return buildAuthHeaders();
	}

	/**
	 * The returned map has a single entry and is rebuilt whenever Volley asks for headers, so the
	 * lookup happens at send time.
	 */
	public HashMap<String, String> buildAuthHeaders() throws AuthFailureError {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("Authorization", FileUtils.getAuthorization(task.context));
		return map;
	}
}
