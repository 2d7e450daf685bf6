/*
 * Volley string request for Facebook binding that reads its values from the owning loader only
 * when Volley asks for headers and body, so the authorization value and token are taken at send
 * time.
 */
package com.drarario.daily.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.drarario.daily.common.util.FileUtils;

import java.util.HashMap;
import java.util.Map;

class BindFacebookRequest extends StringRequest {

	final BindFacebookLoader loader;

	BindFacebookRequest(BindFacebookLoader loader, int type,
			String uri, Response.Listener<String> responseListener,
			Response.ErrorListener errorListener) {
		super(type, uri, responseListener, errorListener);
		this.loader = loader;
	}

	/**
	 * 替换父类的getHeaders方法
	 */
	@Override
	public Map getHeaders() throws AuthFailureError {
		return authHeaders();
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		return params();
	}

	public HashMap<String, String> authHeaders() throws AuthFailureError {
		HashMap<String, String> headers = new HashMap<String, String>();
		// Authorization is looked up from the loader's context each time headers are requested,
		// not cached in the request.
		headers.put("Authorization", FileUtils.getAuthorization(loader.context));
		return headers;
	}

	protected HashMap<String, String> params() throws AuthFailureError {
		// For a POST, Volley form-encodes these pairs into the request body.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("access_token", this.loader.accessToken);
		params.put("type", "facebook");
		return params;
	}

}
