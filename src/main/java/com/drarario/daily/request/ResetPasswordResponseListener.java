/*
 * Returns the phone reset reply as the raw string through onResult and then onComplete, both with
 * the request id. Failures reach onError as the DataError's message.
 */
package com.drarario.daily.request;

import android.content.Context;
import android.util.Log;

import com.drarario.daily.models.entity.DataError;
import com.drarario.daily.callback.RequestCallback;
import com.drarario.daily.callback.ResultCallback2;

class ResetPasswordResponseListener extends BaseStringListener {
	final ResetPasswordTask task;

	ResetPasswordResponseListener(ResetPasswordTask task, Context context, ResultCallback2 callback,
			int requestCode) {
		super(context, callback, requestCode);
		this.task = task;
	}

	@Override
	public void onSuccess(String response) {

		// The cast that follows needs the callback to be a RequestCallback.
		Log.e("ResetPassword", "response = " + response);

		((RequestCallback) listener).onResult(response, requestId);
		listener.onComplete(requestId);
	}

	@Override
	public void handleError(DataError error) {
		listener.onError(requestId, error.getMessage());
	}
}
