/*
 * Marks one notification as read. execute builds the URL for the message id, creates a
 * MarkReadRequest sent as POST that reads this task's context and messageId, and adds it to the
 * shared queue. MarkReadResponseListener passes back the raw response, and LoginErrorListener
 * receives failures.
 */
package com.drarario.daily.request;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.drarario.daily.common.VolleyManager;
import com.drarario.daily.callback.RequestCallback;
import com.drarario.daily.callback.Task;

public class MarkReadTask implements Task {
	/**
	 * Package-private because MarkReadRequest reads it to look up the Authorization value.
	 */
	Context context;

	/**
	 * Also read directly by MarkReadRequest when Volley builds the form body.
	 */
	String messageId;
	private int requestCode;

	private RequestCallback callback;

	public MarkReadTask(Context context, int requestCode, RequestCallback callback, String messageId) {
		this.context = context;
		this.requestCode = requestCode;
		this.callback = callback;
		this.messageId = messageId;
	}

	@Override
	public void execute() {
		final String url = ApiUrls2.markNotificationReadUrl(context, messageId);
		Log.e("RequestRead",url);
		StringRequest sr = new MarkReadRequest(this, Request.Method.POST, url,
				new MarkReadResponseListener(this, context, callback, requestCode), new LoginErrorListener(
						context, callback, requestCode));
		sr.setRetryPolicy(VolleyManager.getRetryPolicy());
		VolleyManager.getRequestQueue(context).add(sr);
	}
}
