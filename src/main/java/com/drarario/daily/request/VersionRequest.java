/*
 * A Volley StringRequest that also holds the CheckVersionTask that created it; method, URL and
 * listeners pass straight to StringRequest.
 */
package com.drarario.daily.request;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

class VersionRequest extends StringRequest {

    final CheckVersionTask task;

    VersionRequest(CheckVersionTask task, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.task = task;
    }

}
