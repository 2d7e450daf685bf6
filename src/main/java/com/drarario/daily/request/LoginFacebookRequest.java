/*
 * A Volley POST for LoginFacebookAction that sends the action's accessToken as the form field
 * access_token. Unlike most requests here, it adds no Authorization header and leaves the URL to
 * the action.
 */
package com.drarario.daily.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class LoginFacebookRequest extends StringRequest {

    final LoginFacebookAction action;

    LoginFacebookRequest(LoginFacebookAction action, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.action = action;
    }

    @Override protected Map getParams() throws AuthFailureError {
        return buildParams();
    }

    protected HashMap<String, String> buildParams() throws AuthFailureError {
        HashMap<String, String> params = new HashMap<String, String>();
        // The token is read from the action when Volley builds the body.
        params.put("access_token", action.accessToken);
        return params;
    }
}
