/*
 * Sends the QQ account binding as an authorized POST: execute gets the binding URL, builds a
 * BindQqRequest tied to this loader, and queues it with the default retry policy on the queue
 * VolleyManager returns for this context.
 */
package com.drarario.daily.request;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.drarario.daily.callback.RequestCallback;
import com.drarario.daily.callback.Task;
import com.drarario.daily.common.VolleyManager;

public class BindQqLoader implements Task {

	Context context;

	private RequestCallback callback;
	private int pageIndex;

	/**
	 * openId and accessToken are package-visible so BindQqRequest can place them in the form body;
	 * the constructor stores mAccessToken as accessToken.
	 */
	String openId;
	String accessToken;

	public BindQqLoader(Context context, RequestCallback callback,
			int pageIndex, String openId, String mAccessToken) {
		this.context = context;
		this.callback = callback;
		this.pageIndex = pageIndex;

		this.openId = openId;
		this.accessToken = mAccessToken;
	}

	@Override
	public void execute() {
		String uri = ApiUrls2.qqBindingUrl(context);
		Log.e("BindUserForQQ", uri);
		BindQqRequest volleyGet = new BindQqRequest(this, Request.Method.POST,
				uri, new BindQqResponseListener(this, this.context,
						this.callback, this.pageIndex), new LoginErrorListener(
						this.context, this.callback, this.pageIndex));
		volleyGet.setRetryPolicy(VolleyManager.defaultPolicy());
		VolleyManager.getRequestQueue(this.context).add(volleyGet);
	}
}
