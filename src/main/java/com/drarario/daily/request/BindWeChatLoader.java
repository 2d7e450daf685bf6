/*
 * Binds a WeChat account by sending the given code in an authorized POST: execute builds a
 * BindWeChatRequest with a response listener and a LoginErrorListener, applies the default retry
 * policy and enqueues it.
 */
package com.drarario.daily.request;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.drarario.daily.callback.RequestCallback;
import com.drarario.daily.callback.Task;
import com.drarario.daily.common.VolleyManager;

public class BindWeChatLoader implements Task {

	Context context;

	private RequestCallback callback;
	private int pageIndex;

	/**
	 * Package-visible so BindWeChatRequest can send it as the code parameter.
	 */
	String code;

	public BindWeChatLoader(Context context, RequestCallback callback,
			int pageIndex, String code) {
		this.context = context;
		this.callback = callback;
		this.pageIndex = pageIndex;

		this.code = code;
	}

	@Override
	public void execute() {
		String uri = ApiUrls2.weixinBindingUrl(context);
		Log.e("BindUserForWeChat", uri);
		BindWeChatRequest volleyGet = new BindWeChatRequest(this,
				Request.Method.POST, uri, new BindWeChatResponseListener(this,
						this.context, this.callback, this.pageIndex),
				new LoginErrorListener(this.context, this.callback,
						this.pageIndex));
		// Set before add so the first attempt already uses this policy.
		volleyGet.setRetryPolicy(VolleyManager.defaultPolicy());
		VolleyManager.getRequestQueue(this.context).add(volleyGet);
	}
}
