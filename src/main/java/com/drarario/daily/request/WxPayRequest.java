/*
 * Authorized POST behind the payment call: the header map holds only Authorization and the form
 * body holds a single id pair, each map built from the loader when Volley asks for it.
 */
package com.drarario.daily.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.drarario.daily.common.util.FileUtils;

import java.util.HashMap;
import java.util.Map;

class WxPayRequest extends StringRequest {

	final WxPayLoader loader;

	WxPayRequest(WxPayLoader loader, int type, String uri,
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
		// Resolved through the loader's context, so the request holds no stored value of its own.
		headers.put("Authorization", FileUtils.getAuthorization(loader.context));
		return headers;
	}

	protected HashMap<String, String> params() throws AuthFailureError {
		HashMap<String, String> params = new HashMap<String, String>();
		// userId is posted as text, so a user id of 7 is sent as 7.
		params.put("id", String.valueOf(this.loader.userId));
		return params;
	}

}
