/*
 * Removes an effort from favorites: execute builds the unFavorite URL for effortId and queues an
 * authorized GET on the shared VolleyManager. UncollectTfxListener receives the body and
 * LoginErrorListener receives network failures, both under the same requestId.
 */
package com.drarario.daily.request;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.drarario.daily.callback.RequestCallback;
import com.drarario.daily.callback.Task;
import com.drarario.daily.common.VolleyManager;

public class UncollectTfxTask implements Task {
    /**
     * Package-private because UncollectTfxRequest reads it when building headers.
     */
    Context context;
    private RequestCallback listener;
    private int requestId;
    private long effortId;

    public UncollectTfxTask(Context context, RequestCallback listener, int requestId, long effortId) {
        this.context = context;
        this.listener = listener;
        this.requestId = requestId;
        this.effortId = effortId;
    }

    @Override
    public void execute() {
        String url = ApiUrls2.unFavoriteUrl(context, effortId);
        Log.e("TFXUnCollect", url);
        UncollectTfxRequest request = new UncollectTfxRequest(this, Request.Method.GET, url, new UncollectTfxListener(this, context, listener, requestId),
                new LoginErrorListener(context, listener, requestId));
        // Uses VolleyManager's shared retry policy, like the other tasks here.
        request.setRetryPolicy(VolleyManager.getRequestPolicy());
        VolleyManager.getInstance(context).addRequest(request);
    }
}
