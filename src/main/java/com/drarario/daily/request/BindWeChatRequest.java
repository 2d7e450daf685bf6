/*
 * Builds the WeChat binding request: an Authorization header from the loader's context and a form
 * body with the loader's code plus a fixed type, both produced only when Volley asks for them.
 */
package com.drarario.daily.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.drarario.daily.common.util.FileUtils;

import java.util.HashMap;
import java.util.Map;

class BindWeChatRequest extends StringRequest {

	final BindWeChatLoader loader;

	BindWeChatRequest(BindWeChatLoader loader, int type, String uri,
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
		// Fetched when Volley asks for headers, not when the request is built.
		headers.put("Authorization", FileUtils.getAuthorization(loader.context));
		return headers;
	}

	protected HashMap<String, String> params() throws AuthFailureError {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("code", this.loader.code);
		// Only two pairs are posted: the loader's code and a literal type.
		params.put("type", "weixin");
		return params;
	}

}
