/*
 * Relays the WeChat binding response body as a string to the caller's callback and then reports
 * completion; errors arrive as a DataError and are passed on as its message.
 */
package com.drarario.daily.request;

import android.content.Context;
import android.util.Log;

import com.drarario.daily.callback.RequestCallback;
import com.drarario.daily.callback.ResultCallback2;
import com.drarario.daily.models.entity.DataError;

class BindWeChatResponseListener extends BaseStringListener {

	final BindWeChatLoader loader;

	BindWeChatResponseListener(BindWeChatLoader loader, Context context,
			ResultCallback2 respListener, int pageIndex) {
		super(context, respListener, pageIndex);
		this.loader = loader;
	}

	/**
	 * Casts the stored listener because onResult is reached through RequestCallback.
	 */
	@Override
	public void onSuccess(String arg0) {
		Log.e("BindUserForWeChat", "response = " + arg0);
		((RequestCallback) this.listener).onResult(arg0, this.requestId);
		this.listener.onComplete(requestId);
	}

	@Override
	public void handleError(DataError arg0) {
		this.listener.onError(this.requestId, arg0.getMessage());
	}
}
