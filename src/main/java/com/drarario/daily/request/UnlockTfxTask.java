/*
 * Unlocks an effort: execute POSTs to the unlock URL for effortId through the shared VolleyManager
 * queue. UnlockTfxListener handles the body and LoginErrorListener handles network failures, both
 * under requestId.
 */
package com.drarario.daily.request;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.drarario.daily.callback.RequestCallback;
import com.drarario.daily.callback.Task;
import com.drarario.daily.common.VolleyManager;

public class UnlockTfxTask implements Task {
    Context context;
    private int requestId;
    private RequestCallback listener;
    /**
     * Package-private so UnlockTfxRequest can put it in the form body.
     */
    long effortId;

    /**
     * The argument order is requestId before listener, the reverse of CollectTfxTask and
     * UncollectTfxTask.
     */
    public UnlockTfxTask(Context context, int requestId, RequestCallback listener, long effortId) {
        this.context = context;
        this.requestId = requestId;
        this.listener = listener;
        this.effortId = effortId;
    }

    @Override
    public void execute() {
        String url = ApiUrls2.unlockEffortUrl(context, effortId);
        Log.e("UnlockTFX", url);
        UnlockTfxRequest request = new UnlockTfxRequest(this, Request.Method.POST, url, new UnlockTfxListener(this, context, listener, requestId),
                new LoginErrorListener(context, listener, requestId));
        request.setRetryPolicy(VolleyManager.getRequestPolicy());
        VolleyManager.getInstance(context).addRequest(request);
    }

}
