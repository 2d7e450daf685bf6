/*
 * Marks an effort as a favorite: execute builds the favorite URL for effortId and queues an
 * authorized GET on the shared VolleyManager. The body goes to CollectTfxListener and network
 * failures go to LoginErrorListener, both keyed by the same requestId.
 */
package com.drarario.daily.request;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.drarario.daily.callback.RequestCallback;
import com.drarario.daily.callback.Task;
import com.drarario.daily.common.VolleyManager;

public class CollectTfxTask implements Task {

    /**
     * Package-private so CollectTfxRequest can read it when building the Authorization header.
     */
    Context context;
    private RequestCallback listener;
    private int requestId;
    private long effortId;

    public CollectTfxTask(Context context, RequestCallback listener, int requestId, long effortId) {
        this.context = context;
        this.listener = listener;
        this.requestId = requestId;
        this.effortId = effortId;
    }

    @Override
    public void execute() {
        String url = ApiUrls2.favoriteUrl(context, effortId);
        Log.e("TFXCollect", url);
        CollectTfxRequest request = new CollectTfxRequest(this, Request.Method.GET, url, new CollectTfxListener(this, context, listener, requestId),
                new LoginErrorListener(context, listener, requestId));
        // Retry behaviour comes from VolleyManager's shared policy, so a retry repeats the same
        // GET.
        request.setRetryPolicy(VolleyManager.getRequestPolicy());
        VolleyManager.getInstance(context).addRequest(request);
    }
}
