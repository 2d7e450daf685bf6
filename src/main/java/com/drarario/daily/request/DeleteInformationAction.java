/*
 * Deletes one notification by its string id with a Volley POST, routing the response to
 * DeleteInformationCallback and failures to LoginErrorListener. The constructor's num becomes
 * informationId, which is used for the URL here and as the body's id field in
 * DeleteInformationRequest. feedId only tags the callbacks.
 */
package com.drarario.daily.request;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.drarario.daily.callback.RequestCallback;
import com.drarario.daily.callback.Task;
import com.drarario.daily.common.VolleyManager;

public class DeleteInformationAction implements Task {

    private RequestCallback listener;
    Context context;
    String informationId;
    private int feedId;

    public DeleteInformationAction(RequestCallback listener, Context context, String num, int feedId) {

        this.listener = listener;
        this.context = context;
        this.informationId = num;
        this.feedId = feedId;
    }

    @Override
    public void execute() {
        String url = ApiUrls2.deleteNotificationUrl(context, informationId);

        Log.e("DeleteInformation", url);

        // Both handlers share listener and feedId, so success and failure report under the same
        // id.
        DeleteInformationRequest request = new DeleteInformationRequest(DeleteInformationAction.this, Request.Method.POST, url,
                new DeleteInformationCallback(DeleteInformationAction.this, context, listener, feedId),
                new LoginErrorListener(context, listener, feedId)
        );
        request.setRetryPolicy(VolleyManager.getRetryPolicy());
        VolleyManager.getRequestQueue(context).add(request);
    }
}
