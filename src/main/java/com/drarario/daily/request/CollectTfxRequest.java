/*
 * Volley string request for the favorite endpoint whose only addition is an Authorization header,
 * taken from FileUtils through the owning CollectTfxTask's context.
 */
package com.drarario.daily.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.drarario.daily.common.util.FileUtils;

import java.util.HashMap;
import java.util.Map;

class CollectTfxRequest extends StringRequest {
    final CollectTfxTask task;

    CollectTfxRequest(CollectTfxTask task, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.task = task;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Volley calls getHeaders when it sends the request, so the authorization value is read at
        // that time, not when the request is built.
        return this.buildAuthHeaders();
    }

    public HashMap<String, String> buildAuthHeaders() throws AuthFailureError {
        HashMap headers = new HashMap<>();
        headers.put("Authorization", FileUtils.getAuthorization(this.task.context));
        return headers;
    }
}
