/*
 * A Volley string request for RequestNotificationListAction that attaches an Authorization header
 * taken from the host's context.
 */
package com.drarario.daily.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.drarario.daily.common.util.FileUtils;

import java.util.HashMap;
import java.util.Map;

class AuthorizedRequest extends StringRequest {
	AuthorizedRequest(RequestNotificationListAction host, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
		this.host = host;
	}
	final RequestNotificationListAction host;

	@Override
	public Map getHeaders() throws AuthFailureError {
		return buildAuthHeaders();
	}

	/**
	 * A fresh one-entry map is made per call. Volley asks for headers when it performs the
	 * request, so the value read at that moment is the one sent.
	 */
	public HashMap<String, String> buildAuthHeaders() throws AuthFailureError {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("Authorization", FileUtils.getAuthorization(host.context));
		return map;
	}
}
