/*
 * Parses the share reply into a ShareMessage with Gson, then calls the caller's onResult and
 * onComplete with the request id. Errors are forwarded as their message.
 */
package com.drarario.daily.request;

import android.content.Context;
import android.util.Log;

import com.drarario.daily.models.entity.DataError;
import com.drarario.daily.models.entity.ShareMessage;
import com.drarario.daily.callback.RequestCallback;
import com.drarario.daily.callback.ResultCallback2;
import com.google.gson.Gson;

class ShareResponseListener extends BaseStringListener {
	final ShareRequestTask task;
	ShareResponseListener(ShareRequestTask task, Context context, ResultCallback2 callback,
			int requestCode) {
		super(context, callback, requestCode);
		this.task = task;
	}
 
	@Override
	public void onSuccess(String response) {

		Log.e("RequestShare", "response = " + response);
		Gson gson = new Gson();
		// An empty body gives null, which is still delivered. Invalid JSON throws
		// JsonSyntaxException and neither callback runs.
		ShareMessage requestObject = gson.fromJson(response, ShareMessage.class);

		((RequestCallback) listener).onResult(requestObject, requestId);
		listener.onComplete(requestId);
	}

	@Override
	public void handleError(DataError error) {
		listener.onError(requestId, error.getMessage());
	}
}
