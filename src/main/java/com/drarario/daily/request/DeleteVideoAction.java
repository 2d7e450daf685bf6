/*
 * Deletes a video by queuing a Volley POST to a URL built from videoId, with DeleteVideoRequest
 * sending the same id as a form field. feedId is not sent. It is the id handed back through
 * DeleteVideoCallback on success and LoginErrorListener on failure. execute returns once the
 * request is queued.
 */
package com.drarario.daily.request;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.drarario.daily.callback.RequestCallback;
import com.drarario.daily.callback.Task;
import com.drarario.daily.common.VolleyManager;

public class DeleteVideoAction implements Task {

    Context context;
    private RequestCallback listener;
    /**
     * Package-visible so DeleteVideoRequest can read it when building the body.
     */
    int videoId;
    private int feedId;

    public DeleteVideoAction(Context context, RequestCallback listener, int videoId, int feedId) {

        this.context = context;
        this.listener = listener;
        this.videoId = videoId;
        this.feedId = feedId;
    }

    @Override
    public void execute() {
        String url = ApiUrls2.deleteVideoUrl(context, videoId);

        Log.e("DeleteVideo", url);

        DeleteVideoRequest request = new DeleteVideoRequest(DeleteVideoAction.this, Request.Method.POST, url,
                new DeleteVideoCallback(DeleteVideoAction.this, context, listener, feedId),
                new LoginErrorListener(context, listener, feedId)
        );
        request.setRetryPolicy(VolleyManager.getRetryPolicy());
        VolleyManager.getRequestQueue(context).add(request);
    }
}
