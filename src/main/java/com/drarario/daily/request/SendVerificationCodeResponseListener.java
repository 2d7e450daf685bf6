/*
 * Hands the phone code reply back untouched: onResult with the raw string, then onComplete, both
 * with the request id. Failures arrive at onError as the error's message.
 */
package com.drarario.daily.request;

import android.content.Context;

import com.drarario.daily.models.entity.DataError;
import com.drarario.daily.callback.RequestCallback;
import com.drarario.daily.callback.ResultCallback2;

class SendVerificationCodeResponseListener extends BaseStringListener {
	final SendVerificationCodeTask task;

	SendVerificationCodeResponseListener(SendVerificationCodeTask task, Context context,
			ResultCallback2 callback, int requestCode) {
		super(context, callback, requestCode);
		this.task = task;
	}

	@Override
	public void onSuccess(String response) {
		((RequestCallback) listener).onResult(response, requestId);
		listener.onComplete(requestId);
	}

	@Override
	public void handleError(DataError error) {
		listener.onError(requestId, error.getMessage());
	}
}
