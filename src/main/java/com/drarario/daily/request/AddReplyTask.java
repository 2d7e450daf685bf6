/*
 * Sends a reply to one comment. execute builds the replies URL for the stored id, gives this task
 * to a PostCommentRequest sent as POST, and queues it on the shared Volley queue with the common
 * retry policy. AddReplyListener handles success and LoginErrorListener handles failure, both
 * tagged with the caller's request code.
 */
package com.drarario.daily.request;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.drarario.daily.common.VolleyManager;
import com.drarario.daily.callback.RequestCallback;
import com.drarario.daily.callback.Task;

public class AddReplyTask implements Task {
	Context context;
	String content;
	private int requestCode;
	private RequestCallback callback;
	int replyId;

	public AddReplyTask(RequestCallback callback, Context context, String content, int requestCode,
			int commentId) {
		this.callback = callback;
		this.context = context;
		this.content = content;
		this.requestCode = requestCode;
		// The constructor's commentId is kept as replyId, and it is the id the URL is built from.
		this.replyId = commentId;
	}

	@Override
	public void execute() {
		final String url = ApiUrls2.commentRepliesUrl(context, replyId);
		Log.e("AddReply",url);
		StringRequest strRequest = new PostCommentRequest(this, Request.Method.POST, url, new AddReplyListener(this, context,
				callback, requestCode), new LoginErrorListener(context, callback, requestCode));
		strRequest.setRetryPolicy(VolleyManager.getRetryPolicy());
		VolleyManager.getRequestQueue(context).add(strRequest);
	}
}
