/*
 * Forwards the raw Facebook binding response text to the caller's RequestCallback, then signals
 * completion; errors passed in as a DataError are reduced to their message for onError.
 */
package com.drarario.daily.request;

import android.content.Context;
import android.util.Log;

import com.drarario.daily.callback.RequestCallback;
import com.drarario.daily.callback.ResultCallback2;
import com.drarario.daily.models.entity.DataError;

class BindFacebookResponseListener extends BaseStringListener {

	final BindFacebookLoader loader;

	BindFacebookResponseListener(BindFacebookLoader loader, Context context,
			ResultCallback2 respListener, int pageIndex) {
		super(context, respListener, pageIndex);
		this.loader = loader;
	}

	@Override
	public void onSuccess(String arg0) {
		Log.e("BindFacebook", "response = " + arg0);
		((RequestCallback) this.listener).onResult(arg0, this.requestId);
		// onComplete runs only after onResult, so the caller has the result before completion is
		// signalled.
		this.listener.onComplete(requestId);
	}

	@Override
	public void handleError(DataError arg0) {
		this.listener.onError(this.requestId, arg0.getMessage());
	}
}
