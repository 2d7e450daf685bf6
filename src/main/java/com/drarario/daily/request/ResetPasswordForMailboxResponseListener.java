/*
 * Passes the email reset reply back unparsed: onResult with the raw string, then onComplete, both
 * with the request id. A failure becomes onError with the DataError's message.
 */
package com.drarario.daily.request;

import android.content.Context;
import android.util.Log;

import com.drarario.daily.models.entity.DataError;
import com.drarario.daily.callback.RequestCallback;
import com.drarario.daily.callback.ResultCallback2;

class ResetPasswordForMailboxResponseListener extends BaseStringListener {
	final ResetPasswordForMailboxTask task;

	ResetPasswordForMailboxResponseListener(ResetPasswordForMailboxTask task, Context context,
			ResultCallback2 callback, int requestCode) {
		super(context, callback, requestCode);
		this.task = task;
	}

	@Override
	public void onSuccess(String response) {

		// The callback held by the base listener must be a RequestCallback for the cast that
		// follows to succeed.
		Log.e("ResetPasswordForMailbox", "response = " + response);

		((RequestCallback) listener).onResult(response, requestId);
		listener.onComplete(requestId);
	}

	@Override
	public void handleError(DataError error) {
		listener.onError(requestId, error.getMessage());
	}
}
