/*
 * Deletes a comment or reply by queuing a Volley POST to a URL built from the feed and comment
 * ids. DeleteCommentRequest adds the auth header and the same ids as form fields. replyId is only
 * the id passed to DeleteCommentCallback and LoginErrorListener, so the caller can tell which
 * deletion finished or failed.
 */
package com.drarario.daily.request;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.drarario.daily.callback.RequestCallback;
import com.drarario.daily.callback.Task;
import com.drarario.daily.common.VolleyManager;

public class DeleteCommentAction implements Task {

    private RequestCallback listener;
    Context context;
    int feedId;
    int commentId;
    private int replyId;

    public DeleteCommentAction(RequestCallback listener, Context context, int feedId, int commentId, int replyId) {

        this.listener = listener;
        this.context = context;
        this.feedId = feedId;
        this.commentId = commentId;
        this.replyId = replyId;
    }

    @Override
    public void execute() {
        String url = ApiUrls2.deleteCommentUrl(context, feedId, commentId);

        Log.e("DeleteCommentOrReply", url);

        // With POST, Volley sends the fields from getParams as the body, which it would not do for
        // a GET.
        DeleteCommentRequest request = new DeleteCommentRequest(DeleteCommentAction.this, Request.Method.POST, url,
                new DeleteCommentCallback(DeleteCommentAction.this, context, listener, replyId),
                new LoginErrorListener(context, listener, replyId)
        );
        request.setRetryPolicy(VolleyManager.getRetryPolicy());
        VolleyManager.getRequestQueue(context).add(request);
    }
}
