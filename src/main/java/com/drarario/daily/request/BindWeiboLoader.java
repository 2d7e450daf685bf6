/*
 * Queues the Weibo binding POST: execute resolves the binding URL from the context, builds a
 * BindWeiboRequest that reads the open id and token back from this loader, and wires a
 * BindWeiboResponseListener and a LoginErrorListener.
 */
package com.drarario.daily.request;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.drarario.daily.callback.RequestCallback;
import com.drarario.daily.callback.Task;
import com.drarario.daily.common.VolleyManager;

public class BindWeiboLoader implements Task {

	Context context;

	private RequestCallback callback;
	private int pageIndex;

	/**
	 * Both are package-visible for BindWeiboRequest; the constructor's mAccessToken ends up in
	 * accessToken.
	 */
	String openId;
	String accessToken;

	public BindWeiboLoader(Context context, RequestCallback callback,
			int pageIndex, String openId, String mAccessToken) {
		this.context = context;
		this.callback = callback;
		this.pageIndex = pageIndex;

		this.openId = openId;
		this.accessToken = mAccessToken;
	}

	@Override
	public void execute() {
		String uri = ApiUrls2.weiboBindingUrl(context);
		Log.e("BIndUserForWeibo", uri);
		BindWeiboRequest volleyGet = new BindWeiboRequest(this,
				Request.Method.POST, uri, new BindWeiboResponseListener(this,
						this.context, this.callback, this.pageIndex),
				new LoginErrorListener(this.context, this.callback,
						this.pageIndex));
		volleyGet.setRetryPolicy(VolleyManager.defaultPolicy());
		VolleyManager.getRequestQueue(this.context).add(volleyGet);
	}
}
