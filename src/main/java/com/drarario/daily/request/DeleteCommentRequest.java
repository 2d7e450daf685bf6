/*
 * A Volley POST that carries an Authorization header and, as form fields, the feed and comment ids
 * of its DeleteCommentAction. Both maps are built fresh each time Volley asks for them, reading
 * the action's package-visible fields at send time.
 */
package com.drarario.daily.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.drarario.daily.common.util.FileUtils;

import java.util.HashMap;
import java.util.Map;

class DeleteCommentRequest extends StringRequest {

    final DeleteCommentAction action;

    DeleteCommentRequest(DeleteCommentAction action, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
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

    /**
     * Ids go out as decimal strings: feedId 42 and commentId 7 give effort_id=42 and id=7. The URL
     * is built from the same two ids.
     */
    protected HashMap<String, String> buildParams() throws AuthFailureError {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("effort_id", String.valueOf(action.feedId));
        params.put("id", String.valueOf(action.commentId));
        return params;
    }
}
