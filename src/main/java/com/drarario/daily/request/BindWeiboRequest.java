/*
 * Volley string request behind Weibo binding, sending an Authorization header and a form body of
 * access_token, openid and type, with both maps built fresh each time Volley requests them.
 */
package com.drarario.daily.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.drarario.daily.common.util.FileUtils;

import java.util.HashMap;
import java.util.Map;

class BindWeiboRequest extends StringRequest {

	final BindWeiboLoader loader;

	BindWeiboRequest(BindWeiboLoader loader, int type, String uri,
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
		// The header value comes from FileUtils for the loader's context; no other headers are
		// added.
		headers.put("Authorization", FileUtils.getAuthorization(loader.context));
		return headers;
	}

	protected HashMap<String, String> params() throws AuthFailureError {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("access_token", this.loader.accessToken);
		params.put("openid", this.loader.openId);
		// type is the literal weibo; the other two pairs mirror the loader's fields.
		params.put("type", "weibo");
		return params;
	}

}
