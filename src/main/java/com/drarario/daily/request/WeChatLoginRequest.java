/*
 * POST request for WeChat login that sends only the code as form data; getHeaders is not
 * overridden, so no Authorization value is added.
 */
package com.drarario.daily.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class WeChatLoginRequest extends StringRequest {

	final WeChatLoginLoader loader;

	WeChatLoginRequest(WeChatLoginLoader loader, int type, String uri,
			Response.Listener<String> responseListener,
			Response.ErrorListener errorListener) {
		super(type, uri, responseListener, errorListener);
		this.loader = loader;
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		return codeParams();
	}

	/**
	 * Built fresh on each call from the loader's current code.
	 */
	protected HashMap<String, String> codeParams() throws AuthFailureError {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("code", this.loader.code);
		return params;
	}

}
