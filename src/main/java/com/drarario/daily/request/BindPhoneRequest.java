/*
 * Carries the phone binding form to the server: headers hold only an Authorization value, and the
 * body holds phone, verification_key and verification_code, all read from the loader when Volley
 * prepares the request.
 */
package com.drarario.daily.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.drarario.daily.common.util.FileUtils;

import java.util.HashMap;
import java.util.Map;

class BindPhoneRequest extends StringRequest {

	final BindPhoneLoader loader;

	BindPhoneRequest(BindPhoneLoader loader, int type, String uri,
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
		// Looked up through the loader's context at send time rather than stored at construction.
		headers.put("Authorization", FileUtils.getAuthorization(loader.context));
		return headers;
	}

	protected HashMap<String, String> params() throws AuthFailureError {
		// Each call builds a fresh map, so edits to a returned map never reach later sends.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("phone", this.loader.phone);
		params.put("verification_key", this.loader.verificationKey);
		params.put("verification_code", this.loader.verificationCode);
		return params;
	}

}
