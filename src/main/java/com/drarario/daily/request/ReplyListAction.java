/*
 * Task that loads one page of comment replies with a GET. Page size and page number go into the
 * URL. itemId is used only as the request id passed to both listeners. ReplyListRequest reads this
 * action's context to build its Authorization header.
 */
package com.drarario.daily.request;

import android.content.Context;
import android.util.Log;

import com.drarario.daily.callback.RequestCallback;
import com.drarario.daily.callback.Task;
import com.drarario.daily.common.VolleyManager;

public class ReplyListAction implements Task {

	private RequestCallback callback;
	private int itemId;
	private int pageNumber;
	private int pageSize;
	/**
	 * Package-visible so that ReplyListRequest can read it when building the Authorization header.
	 */
	Context context;

	public ReplyListAction(Context context, int pageSize, RequestCallback callback, int itemId, int pageNumber) {
		this.context = context;
		this.pageSize = pageSize;
		this.callback = callback;
		this.itemId = itemId;
		this.pageNumber = pageNumber;
	}

	@Override
	public void execute() {
		String url = ApiUrls2.commentRepliesPageUrl(context, pageSize, pageNumber);
		Log.e("ReplyListById", url);
		ReplyListRequest request = new ReplyListRequest(this, 0, url, new ReplyListListener(this, context, callback,
				itemId), new LoginErrorListener(context, callback, itemId));
		request.setRetryPolicy(VolleyManager.getRetryPolicy());
		VolleyManager.getInstance(this.context).addRequest(request);
	}

}
