/*
 * A Volley POST for LoginSinaAction with no extra headers. Its form body sends access_token and
 * openid, the same field names as LoginQQRequest, read from the action when Volley asks for
 * params.
 */
package com.drarario.daily.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class LoginSinaRequest extends StringRequest {

    final LoginSinaAction action;

    LoginSinaRequest(LoginSinaAction action, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.action = action;
    }

    @Override protected Map getParams() throws AuthFailureError {
        return buildParams();
    }

    protected HashMap<String, String> buildParams() throws AuthFailureError {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("access_token", action.accessToken);
        params.put("openid", action.openId);
        return params;
    }
}
