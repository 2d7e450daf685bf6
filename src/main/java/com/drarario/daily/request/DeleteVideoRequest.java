/*
 * A Volley POST for DeleteVideoAction carrying an Authorization header and a form body with the
 * video id. Both maps are rebuilt each time Volley asks for them, reading the action's context and
 * videoId at send time.
 */
package com.drarario.daily.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.drarario.daily.common.util.FileUtils;

import java.util.HashMap;
import java.util.Map;

class DeleteVideoRequest extends StringRequest {

    final DeleteVideoAction action;

    DeleteVideoRequest(DeleteVideoAction action, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.action = action;
    }

    @Override
    public Map getHeaders() throws AuthFailureError {
        return buildHeaders();
    }

    @Override
    protected Map getParams() throws AuthFailureError {
        return buildParams();
    }

    public HashMap<String, String> buildHeaders() throws AuthFailureError {
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("Authorization", FileUtils.getAuthorization(action.context));
        return headers;
    }

    protected HashMap<String, String> buildParams() throws AuthFailureError {
        HashMap<String, String> params = new HashMap<String, String>();
        // The int id is sent as its decimal string, so videoId 15 becomes id=15. The URL is built
        // from the same id.
        params.put("id", String.valueOf(action.videoId));
        return params;
    }
}
