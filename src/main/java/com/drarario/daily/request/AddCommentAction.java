/*
 * Posts a new comment by queuing a Volley POST whose success path is an AddCommentCallback and
 * whose failure path is a LoginErrorListener. Both handlers get the same listener and feedId.
 * execute only enqueues the request and returns, and results reach the listener later.
 */
package com.drarario.daily.request;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.drarario.daily.callback.RequestCallback;
import com.drarario.daily.callback.Task;
import com.drarario.daily.common.VolleyManager;

public class AddCommentAction implements Task {

    String content;
    private RequestCallback listener;
    private int feedId;
    Context context;

    int parentId;

    public AddCommentAction(RequestCallback listener, Context context, String content, int feedId, int parentId) {

        this.listener = listener;
        this.context = context;
        this.content = content;
        this.feedId = feedId;
        this.parentId = parentId;
    }

    @Override
    public void execute() {
        // parentId alone picks the URL, while feedId only labels the callbacks so the caller can
        // tell which post finished.
        String url = ApiUrls2.effortCommentsUrl(context, parentId);

        Log.e("AddComment", url);

        CommentRequest request = new CommentRequest(AddCommentAction.this, Request.Method.POST, url,
                new AddCommentCallback(AddCommentAction.this, context, listener, feedId),
                new LoginErrorListener(context, listener, feedId)
        );
        request.setRetryPolicy(VolleyManager.getRetryPolicy());
        VolleyManager.getRequestQueue(context).add(request);
    }
}
