/*
 * GET request for a user's favourites that adds only an Authorization header; it does not override
 * getParams, so everything the server needs is already in the URL.
 */
package com.drarario.daily.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.drarario.daily.common.util.FileUtils;

import java.util.HashMap;
import java.util.Map;

class UserFavoritesRequest extends StringRequest {

	final UserFavoritesLoader loader;

	UserFavoritesRequest(UserFavoritesLoader loader, int type, String uri,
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
		// The value is fetched from the loader's context each time Volley asks for headers.
		headers.put("Authorization", FileUtils.getAuthorization(loader.context));
		return headers;
	}

}
