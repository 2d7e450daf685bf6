/*
 * Passes the phone binding reply to the caller as an unparsed string and then marks the request
 * complete; a DataError is reduced to its message for onError.
 */
package com.drarario.daily.request;

import android.content.Context;
import android.util.Log;

import com.drarario.daily.callback.RequestCallback;
import com.drarario.daily.callback.ResultCallback2;
import com.drarario.daily.models.entity.DataError;

class BindPhoneResponseListener extends BaseStringListener {

	final BindPhoneLoader loader;

	BindPhoneResponseListener(BindPhoneLoader loader, Context context,
			ResultCallback2 respListener, int pageIndex) {
		super(context, respListener, pageIndex);
		this.loader = loader;
	}

	/**
	 * The cast below holds because BindPhoneLoader always supplies a RequestCallback.
	 */
	@Override
	public void onSuccess(String arg0) {
		Log.e("BindingPhone", "response = " + arg0);
		((RequestCallback)this.listener).onResult(arg0, this.requestId);
		this.listener.onComplete(requestId);
	}
	
	@Override
	public void handleError(DataError arg0) {
		this.listener.onError(this.requestId, arg0.getMessage());
	}

}
