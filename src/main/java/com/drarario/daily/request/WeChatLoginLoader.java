/*
 * Logs in with a WeChat code: execute posts the code to the auth URL through WeChatLoginRequest,
 * with WeChatLoginResponseListener for replies and LoginErrorListener for failures, using the
 * default retry policy.
 */
package com.drarario.daily.request;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.drarario.daily.callback.RequestCallback;
import com.drarario.daily.callback.Task;
import com.drarario.daily.common.VolleyManager;

public class WeChatLoginLoader implements Task {

	private Context context;
	private RequestCallback callback;
	private int pageIndex;

	/**
	 * Package-visible so WeChatLoginRequest can read it; the other fields stay private.
	 */
	String code;

	public WeChatLoginLoader(Context context, RequestCallback callback,
			int pageIndex, String code) {
		this.context = context;
		this.callback = callback;
		this.pageIndex = pageIndex;
		this.code = code;
	}

	@Override
	public void execute() {
		// Unlike the binding loaders, this URL is the auth endpoint and the request carries no
		// Authorization header.
		String uri = ApiUrls2.weixinAuthUrl(context);
		Log.e("WeChatLogin", uri);
		WeChatLoginRequest volleyGet = new WeChatLoginRequest(this,
				Request.Method.POST, uri, new WeChatLoginResponseListener(this,
						this.context, this.callback, this.pageIndex),
				new LoginErrorListener(this.context, this.callback,
						this.pageIndex));
		volleyGet.setRetryPolicy(VolleyManager.defaultPolicy());
		VolleyManager.getRequestQueue(this.context).add(volleyGet);
	}
}
