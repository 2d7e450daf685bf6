/*
 * Volley string request for the video post. Each header or body lookup builds a fresh map from the
 * owning PostVideoAction. The header map holds an Authorization value read through FileUtils, and
 * the body map holds the form fields title and path.
 */
package com.drarario.daily.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.drarario.daily.common.util.FileUtils;

import java.util.HashMap;
import java.util.Map;

class PostVideoRequest extends StringRequest {

	final PostVideoAction owner;

	PostVideoRequest(PostVideoAction obj, int method, String url, Response.Listener listener,
			Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
		this.owner = obj;
	}

	@Override
	public Map getHeaders() throws AuthFailureError {
		return getAuthHeaders();
	}

	@Override
	protected Map getParams() throws AuthFailureError {
		return getBodyParams();
	}

	public HashMap<String, String> getAuthHeaders() throws AuthFailureError {
		HashMap<String, String> headers = new HashMap<String, String>();
		headers.put("Authorization", FileUtils.getAuthorization(this.owner.context));
		return headers;
	}

	/**
	 * Volley encodes these as form fields in the body, which applies because the action sends with
	 * method 1, POST.
	 */
	protected HashMap<String, String> getBodyParams() throws AuthFailureError {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("title", this.owner.title);
		params.put("path", this.owner.path);
		return params;
	}

}
