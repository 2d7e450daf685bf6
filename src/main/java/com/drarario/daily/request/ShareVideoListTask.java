/*
 * Fetches the user's shared videos with an authorized GET. execute builds the resources URL, sends
 * it through AuthorizedShareVideoListRequest, which reads this task's context for the header, and
 * queues it. ShareVideoListResponseListener delivers the parsed list and LoginErrorListener
 * delivers failures.
 */
package com.drarario.daily.request;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.drarario.daily.common.VolleyManager;
import com.drarario.daily.callback.RequestCallback;
import com.drarario.daily.callback.Task;

public class ShareVideoListTask implements Task {
	/**
	 * Package-private so the request can read it for the Authorization value.
	 */
	Context context;
	private int requestCode;
	private RequestCallback callback;

	public ShareVideoListTask(Context context, int requestCode, RequestCallback callback) {
		this.context = context;
		this.requestCode = requestCode;
		this.callback = callback;
	}

	@Override
	public void execute() {
		final String url = ApiUrls2.userResourcesUrl(context);
		Log.e("RequestShareVideoList",url);
		StringRequest sr = new AuthorizedShareVideoListRequest(this, Request.Method.GET, url,
				new ShareVideoListResponseListener(this, context, callback, requestCode), new LoginErrorListener(
						context, callback, requestCode));
		sr.setRetryPolicy(VolleyManager.getRetryPolicy());
		VolleyManager.getRequestQueue(context).add(sr);
	}
}
