/*
 * Passes the raw response string from a video post to the RequestCallback, then signals
 * completion, both tagged with the request id. Failures forward only the error message.
 */
package com.drarario.daily.request;

import android.content.Context;
import android.util.Log;

import com.drarario.daily.callback.ResultCallback2;
import com.drarario.daily.callback.RequestCallback;
import com.drarario.daily.models.entity.DataError;

class PostVideoListener extends BaseStringListener {

	final PostVideoAction owner;

	PostVideoListener(PostVideoAction obj, Context context, ResultCallback2 callback, int requestId) {
		super(context, callback, requestId);
		this.owner = obj;
	}

	@Override
	public void onSuccess(String response) {
		Log.e("PostVideo", "response = " + response);
		((RequestCallback) this.listener).onResult(response, this.requestId);
		// onComplete follows onResult, so callers receive the result before the completion signal.
		this.listener.onComplete(this.requestId);
	}

	@Override
	public void handleError(DataError error) {
		this.listener.onError(this.requestId, error.getMessage());
	}

}
