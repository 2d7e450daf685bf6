/*
 * A Volley GET for FindReplyListAction whose only change from a plain StringRequest is the
 * Authorization header. That header is read from FileUtils with the action's context when Volley
 * asks for headers. No getParams override is needed, since Volley sends no body for GET.
 */
package com.drarario.daily.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.drarario.daily.common.util.FileUtils;

import java.util.HashMap;
import java.util.Map;

class FindReplyListRequest extends StringRequest {

    final FindReplyListAction action;

    FindReplyListRequest(FindReplyListAction action, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.action = action;
    }

    @Override
    public Map getHeaders() throws AuthFailureError {
        return buildHeaders();
    }

    public HashMap<String, String> buildHeaders() throws AuthFailureError {
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("Authorization", FileUtils.getAuthorization(action.context));
        return headers;
    }
}
