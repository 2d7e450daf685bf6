/*
 * Reports use of an effort: execute POSTs to the increment URL through the shared VolleyManager
 * queue. UseTfxCountResponseListener handles the reply and LoginErrorListener handles network
 * failures, both under requestId.
 */
package com.drarario.daily.request;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.drarario.daily.callback.RequestCallback;
import com.drarario.daily.callback.Task;
import com.drarario.daily.common.VolleyManager;

public class UseTfxCountTask implements Task {
    Context context;
    private int requestId;
    private RequestCallback listener;
    long effortId;

    public UseTfxCountTask(Context context, int requestId, RequestCallback listener, long effortId) {
        this.context = context;
        this.requestId = requestId;
        this.listener = listener;
        this.effortId = effortId;
    }

    @Override
    public void execute() {
        // The increment URL holds no effort id, so effortId reaches the request only through this
        // task, which is passed to UseTfxCountRequest.
        String url = ApiUrls2.incrementEffortUrl(context, effortId);
        Log.e("UseTFXCount", url);
        UseTfxCountRequest request = new UseTfxCountRequest(this, Request.Method.POST, url, new UseTfxCountResponseListener(this, context, listener, requestId),
                new LoginErrorListener(context, listener, requestId));
        request.setRetryPolicy(VolleyManager.getRequestPolicy());
        VolleyManager.getInstance(context).addRequest(request);

    }

}
