/*
 * Authorized GET for the unlock list; only getHeaders is overridden, so Volley sends no parameters
 * beyond the URL and the response body comes back as a plain string.
 */
package com.drarario.daily.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.drarario.daily.common.util.FileUtils;

import java.util.HashMap;
import java.util.Map;

class UserUnlockTfxRequest extends StringRequest {

	final UserUnlockTfxLoader loader;

	UserUnlockTfxRequest(UserUnlockTfxLoader loader, int type, String uri,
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

	public HashMap<String, String> authHeaders() throws AuthFailureError {
		HashMap<String, String> headers = new HashMap<String, String>();
		// Looks up the value through the loader's context when Volley builds headers.
		headers.put("Authorization", FileUtils.getAuthorization(loader.context));
		return headers;
	}

}
