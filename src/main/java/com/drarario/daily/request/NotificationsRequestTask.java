/*
 * Fetches notification counts with an authorized GET. execute builds the stats URL, wraps it in
 * AuthorizedNotificationsRequest, which reads this task's context for its header, and queues it
 * with the shared retry policy. NotificationsResponseListener parses the reply, and
 * LoginErrorListener takes errors.
 */
package com.drarario.daily.request;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.drarario.daily.common.VolleyManager;
import com.drarario.daily.callback.RequestCallback;
import com.drarario.daily.callback.Task;

public class NotificationsRequestTask implements Task {
	/**
	 * Left package-private because the request reads it when building its header.
	 */
	Context context;
	private int requestCode;

	private RequestCallback callback;

	public NotificationsRequestTask(Context context, int requestCode, RequestCallback callback) {
		this.context = context;
		this.requestCode = requestCode;
		this.callback = callback;
	}

	@Override
	public void execute() {
		final String url = ApiUrls2.notificationStatsUrl(context);
		Log.e("RequestNotifications",url);
		StringRequest sr = new AuthorizedNotificationsRequest(this, Request.Method.GET, url,
				new NotificationsResponseListener(this, context, callback, requestCode), new LoginErrorListener(
						context, callback, requestCode));
		sr.setRetryPolicy(VolleyManager.getRetryPolicy());
		VolleyManager.getRequestQueue(context).add(sr);
	}
}
