/*
 * Fetches one effort with its author embedded: execute GETs the effort URL for effortId through
 * the shared VolleyManager queue. VideoDetailsListener parses the body into a TFXVideoDetailsBean
 * for the callback, and LoginErrorListener reports network failures, both under requestId.
 */
package com.drarario.daily.request;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.drarario.daily.callback.RequestCallback;
import com.drarario.daily.callback.Task;
import com.drarario.daily.common.VolleyManager;

public class VideoDetailsTask implements Task {
    /**
     * Package-private so VideoDetailsRequest can read it for the Authorization header.
     */
    Context context;
    private int requestId;
    private RequestCallback listener;
    private long effortId;

    public VideoDetailsTask(Context context, int requestId, RequestCallback listener, long effortId) {
        this.context = context;
        this.requestId = requestId;
        this.listener = listener;
        this.effortId = effortId;
    }

    @Override
    public void execute() {
        String url = ApiUrls2.effortUrl(context, effortId);
        Log.e("TFXVideoDetails", url);
        VideoDetailsRequest request = new VideoDetailsRequest(this, Request.Method.GET, url, new VideoDetailsListener(this, context, listener, requestId),
                new LoginErrorListener(context, listener, requestId));
        request.setRetryPolicy(VolleyManager.getRequestPolicy());
        VolleyManager.getInstance(context).addRequest(request);
    }

}
