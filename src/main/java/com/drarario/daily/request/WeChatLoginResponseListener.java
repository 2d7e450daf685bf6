/*
 * Gives the WeChat login reply to the caller as an unparsed string, then calls onComplete; for a
 * DataError it passes the request id and message to onError.
 */
package com.drarario.daily.request;

import android.content.Context;
import android.util.Log;

import com.drarario.daily.callback.RequestCallback;
import com.drarario.daily.callback.ResultCallback2;
import com.drarario.daily.models.entity.DataError;

class WeChatLoginResponseListener extends BaseStringListener {

	final WeChatLoginLoader loader;

	WeChatLoginResponseListener(WeChatLoginLoader loader, Context context,
			ResultCallback2 respListener, int pageIndex) {
		super(context, respListener, pageIndex);
		this.loader = loader;
	}

	/**
	 * The cast works because WeChatLoginLoader supplies a RequestCallback.
	 */
	@Override
	public void onSuccess(String arg0) {
		Log.e("WeChatLogin", "response = " + arg0);
		((RequestCallback) this.listener).onResult(arg0, this.requestId);
		this.listener.onComplete(requestId);
	}

	@Override
	public void handleError(DataError arg0) {
		this.listener.onError(this.requestId, arg0.getMessage());
	}
}
