/*
 * Passes the raw response from the count request to the caller's callback and then signals
 * completion; a DataError is forwarded as the request id plus its message.
 */
package com.drarario.daily.request;

import android.content.Context;
import android.util.Log;

import com.drarario.daily.callback.RequestCallback;
import com.drarario.daily.callback.ResultCallback2;
import com.drarario.daily.models.entity.DataError;

class UseTfxCountResponseListener extends BaseStringListener {

	final UseTfxCountTask loader;

	UseTfxCountResponseListener(UseTfxCountTask loader, Context context,
			ResultCallback2 respListener, int pageIndex) {
		super(context, respListener, pageIndex);
		this.loader = loader;
	}

	/**
	 * The cast requires the callback given to the constructor to be a RequestCallback.
	 */
	@Override
	public void onSuccess(String arg0) {
		Log.e("UseTFXCount", "response = " + arg0);
		((RequestCallback)this.listener).onResult(arg0, this.requestId);
		this.listener.onComplete(requestId);
	}

	@Override
	public void handleError(DataError arg0) {
		this.listener.onError(this.requestId, arg0.getMessage());
	}

}
