/*
 * Volley string request for QQ binding; it overrides header and parameter lookup so the
 * Authorization value and the access_token, openid and type fields come from the owning loader
 * when Volley sends it.
 */
package com.drarario.daily.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.drarario.daily.common.util.FileUtils;

import java.util.HashMap;
import java.util.Map;

class BindQqRequest extends StringRequest {

	final BindQqLoader loader;

	BindQqRequest(BindQqLoader loader, int type, String uri,
			Response.Listener<String> responseListener,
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
		// Only this one header is sent, fetched via the loader's context.
		headers.put("Authorization", FileUtils.getAuthorization(loader.context));
		return headers;
	}

	protected HashMap<String, String> params() throws AuthFailureError {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("access_token", this.loader.accessToken);
		params.put("openid", this.loader.openId);
		// type is a fixed literal, unlike the two loader-supplied fields; together they form the
		// POST body.
		params.put("type", "qq");
		return params;
	}

}
