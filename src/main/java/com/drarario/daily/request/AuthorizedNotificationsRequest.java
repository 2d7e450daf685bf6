/*
 * A plain Volley string request for NotificationsRequestTask, extended with an Authorization
 * header whose value is looked up through the task's context.
 */
package com.drarario.daily.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.drarario.daily.common.util.FileUtils;

import java.util.HashMap;
import java.util.Map;

class AuthorizedNotificationsRequest extends StringRequest {
	AuthorizedNotificationsRequest(NotificationsRequestTask host, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
		this.host = host;
	}
	final NotificationsRequestTask host;

	/**
	 * Replaces Volley's default empty header map, so the map returned here holds only the
	 * Authorization entry.
	 */
	@Override
	public Map getHeaders() throws AuthFailureError {
		return buildAuthHeaders();
	}

	/**
	 * A new map is built on each call, so the value is read when Volley sends the request, not
	 * when it is created.
	 */
	public HashMap<String, String> buildAuthHeaders() throws AuthFailureError {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("Authorization", FileUtils.getAuthorization(host.context));
		return map;
	}
}
