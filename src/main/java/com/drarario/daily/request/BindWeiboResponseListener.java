/*
 * Delivers the Weibo binding response as raw text to the caller's RequestCallback, then calls
 * onComplete; a DataError is turned into a message for onError.
 */
package com.drarario.daily.request;

import android.content.Context;
import android.util.Log;

import com.drarario.daily.callback.RequestCallback;
import com.drarario.daily.callback.ResultCallback2;
import com.drarario.daily.models.entity.DataError;

class BindWeiboResponseListener extends BaseStringListener {

	final BindWeiboLoader loader;

	BindWeiboResponseListener(BindWeiboLoader loader, Context context,
			ResultCallback2 respListener, int pageIndex) {
		super(context, respListener, pageIndex);
		this.loader = loader;
	}

	/**
	 * The result is delivered before onComplete, so the caller already holds it when completion is
	 * signalled.
	 */
	@Override
	public void onSuccess(String arg0) {
		Log.e("BIndUserForWeibo", "response = " + arg0);
		((RequestCallback) this.listener).onResult(arg0, this.requestId);
		this.listener.onComplete(requestId);
	}

	@Override
	public void handleError(DataError arg0) {
		this.listener.onError(this.requestId, arg0.getMessage());
	}
}
