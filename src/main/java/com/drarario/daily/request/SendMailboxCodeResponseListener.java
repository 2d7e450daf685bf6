/*
 * Returns the send-code reply as the raw string: onResult then onComplete under the request id,
 * with no logging or parsing. Errors go to onError with their message.
 */
package com.drarario.daily.request;

import android.content.Context;

import com.drarario.daily.models.entity.DataError;
import com.drarario.daily.callback.RequestCallback;
import com.drarario.daily.callback.ResultCallback2;

class SendMailboxCodeResponseListener extends BaseStringListener {
	final SendMailboxCodeTask task;

	SendMailboxCodeResponseListener(SendMailboxCodeTask task, Context context, ResultCallback2 callback,
			int requestCode) {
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
