/*
 * Authorized Volley request for UseTfxCountTask: headers carry only an Authorization value and
 * parameters carry a single id taken from the task's effortId, both read when Volley asks for
 * them.
 */
package com.drarario.daily.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.drarario.daily.common.util.FileUtils;

import java.util.HashMap;
import java.util.Map;

class UseTfxCountRequest extends StringRequest {

	/**
	 * Supplies the context for the header lookup and the id value.
	 */
	final UseTfxCountTask loader;

	UseTfxCountRequest(UseTfxCountTask loader, int type, String uri,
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
		headers.put("Authorization", FileUtils.getAuthorization(loader.context));
		return headers;
	}

	protected HashMap<String, String> params() throws AuthFailureError {
		HashMap<String, String> params = new HashMap<String, String>();
		// If the task uses POST, Volley form-encodes this single pair as the whole body; for a GET
		// it is not sent.
		params.put("id", String.valueOf(this.loader.effortId));

		return params;
	}

}
