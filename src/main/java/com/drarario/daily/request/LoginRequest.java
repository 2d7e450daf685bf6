/*
 * A Volley POST for LoginAction with no Authorization header, whose form body holds the action's
 * username and password, read when Volley asks for params. The URL that LoginAction passes is
 * built from the same credentials.
 */
package com.drarario.daily.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class LoginRequest extends StringRequest {

    final LoginAction action;

    LoginRequest(LoginAction action, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.action = action;
    }

    @Override protected Map getParams() throws AuthFailureError {
        return buildParams();
    }

    /**
     * A new map is made on each call, and its entries have no fixed order.
     */
    protected HashMap<String, String> buildParams() throws AuthFailureError {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("username", action.username);
        params.put("password", action.password);
        return params;
    }
}
