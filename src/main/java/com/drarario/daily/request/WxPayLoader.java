/*
 * Requests WeChat payment parameters: execute posts the user id to the payment URL through
 * WxPayRequest and lets WxPayResponseListener parse the reply, with LoginErrorListener handling
 * failures.
 */
package com.drarario.daily.request;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.drarario.daily.callback.RequestCallback;
import com.drarario.daily.callback.Task;
import com.drarario.daily.common.VolleyManager;

public class WxPayLoader implements Task {

	Context context;
	private int pageIndex;
	private RequestCallback callback;
	
	/**
	 * Package-visible so WxPayRequest can send it as the id parameter.
	 */
	int userId;
	
	public WxPayLoader(Context context,
			int pageIndex, RequestCallback callback, int userId) {
		this.context = context;
		this.pageIndex = pageIndex;
		this.callback = callback;
		this.userId = userId;
	}

	@Override
	public void execute() {
		// Unlike the URL helpers that take ids, this one needs only the context.
		String uri2 = ApiUrls2.wechatPaymentUrl(context);
		Log.e("WXPay", uri2);
		WxPayRequest volleyGet2 = new WxPayRequest(this, Request.Method.POST,
				uri2, new WxPayResponseListener(this, this.context, this.callback, this.pageIndex),
				new LoginErrorListener(this.context, this.callback, this.pageIndex));
		volleyGet2.setRetryPolicy(VolleyManager.defaultPolicy());
		VolleyManager.getRequestQueue(this.context).add(volleyGet2);
	}

}
