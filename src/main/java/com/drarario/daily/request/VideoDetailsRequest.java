/*
 * Authorized GET for one effort's details; it adds the Authorization value from FileUtils, read
 * through the owning VideoDetailsTask's context.
 */
package com.drarario.daily.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.drarario.daily.common.util.FileUtils;

import java.util.HashMap;
import java.util.Map;

class VideoDetailsRequest extends StringRequest {
    final VideoDetailsTask task;

    VideoDetailsRequest(VideoDetailsTask task, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.task = task;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Volley calls this when it sends the request and again on each retry, so the header holds
        // whatever FileUtils returns at that time.
        return this.buildAuthHeaders();
    }

    public HashMap<String, String> buildAuthHeaders() throws AuthFailureError {
        HashMap headers = new HashMap();
        headers.put("Authorization", FileUtils.getAuthorization(this.task.context));
        return headers;
    }
}
