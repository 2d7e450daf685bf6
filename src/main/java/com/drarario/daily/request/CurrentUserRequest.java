/*
 * A Volley string request whose only addition is an Authorization header, taken from
 * FileUtils.getAuthorization with the owning CurrentUserTask's context.
 */
package com.drarario.daily.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.drarario.daily.common.util.FileUtils;

import java.util.HashMap;
import java.util.Map;

class CurrentUserRequest extends StringRequest {

    final CurrentUserTask action;

    CurrentUserRequest(CurrentUserTask action, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.action = action;
    }

    @Override
    public Map getHeaders() throws AuthFailureError {
        return buildHeaders();
    }

    /**
     * Volley asks for headers when it sends the request, so the value is read then rather than in
     * the constructor. A fresh map is made on each call.
     */
    public HashMap<String, String> buildHeaders() throws AuthFailureError {
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("Authorization", FileUtils.getAuthorization(action.context));
        return headers;
    }
}
