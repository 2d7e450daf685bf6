/*
 * Loads share information with an authorized GET. execute builds the shares URL, sends it through
 * AuthorizedShareRequest, which reads this task's context for the header, and queues it with the
 * shared retry policy. ShareResponseListener parses the reply into a ShareMessage.
 */
package com.drarario.daily.request;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.drarario.daily.common.VolleyManager;
import com.drarario.daily.callback.RequestCallback;
import com.drarario.daily.callback.Task;

public class ShareRequestTask implements Task {
	/**
	 * Package-private because AuthorizedShareRequest reads it for the header.
	 */
	Context context;
	private int requestCode;
	private RequestCallback callback;

	public ShareRequestTask(Context context, int requestCode, RequestCallback callback) {
		this.context = context;
		this.requestCode = requestCode;
		this.callback = callback;
	}
	@Override
	public void execute() {
		final String url = ApiUrls2.sharesUrl(context);
		Log.e("RequestShare",url);
		StringRequest sr = new AuthorizedShareRequest(this, Request.Method.GET, url,
				new ShareResponseListener(this, context, callback, requestCode), new LoginErrorListener(
						context, callback, requestCode));
		sr.setRetryPolicy(VolleyManager.getRetryPolicy());
		VolleyManager.getRequestQueue(context).add(sr);
	}
}
