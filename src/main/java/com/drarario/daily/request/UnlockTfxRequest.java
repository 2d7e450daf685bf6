/*
 * Authorized POST for unlocking an effort. getHeaders supplies the Authorization value from
 * FileUtils and getParams sends the effort id as a form field; Volley reads both from the owning
 * UnlockTfxTask when it sends the request.
 */
package com.drarario.daily.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.drarario.daily.common.util.FileUtils;

import java.util.HashMap;
import java.util.Map;

class UnlockTfxRequest extends StringRequest {

    final UnlockTfxTask task;

    UnlockTfxRequest(UnlockTfxTask task, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.task = task;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return this.buildAuthHeaders();
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return this.buildIdParams();
    }

    public HashMap<String, String> buildAuthHeaders() throws AuthFailureError {
        HashMap headers = new HashMap<>();
        headers.put("Authorization", FileUtils.getAuthorization(this.task.context));
        return headers;
    }

    protected HashMap<String, String> buildIdParams() throws AuthFailureError {
        HashMap params = new HashMap<>();
        // The id is sent as its decimal string, so 1024 becomes 1024 in the form body, alongside
        // the same id in the unlock URL path.
        params.put("id", String.valueOf(this.task.effortId));
        return params;
    }
}
