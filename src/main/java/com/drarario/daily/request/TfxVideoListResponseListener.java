/*
 * Parses a paged video list into a TFXVideoList with Gson and passes it to onResult, then
 * onComplete, both under the request id. Failures become onError with the error's message.
 */
package com.drarario.daily.request;

import android.content.Context;
import android.util.Log;

import com.drarario.daily.models.entity.DataError;
import com.drarario.daily.models.entity.TFXVideoList;
import com.drarario.daily.callback.RequestCallback;
import com.drarario.daily.callback.ResultCallback2;
import com.google.gson.Gson;

class TfxVideoListResponseListener extends BaseStringListener {
	final TfxVideoListTask task;
	TfxVideoListResponseListener(TfxVideoListTask task, Context context, ResultCallback2 callback, int requestCode) {
		super(context, callback, requestCode);
		this.task = task;
	}
 
	@Override
	public void onSuccess(String response) {

		Log.e("RequestTFXVideoList", "response = " + response);
		Gson gson = new Gson();
		// A null from an empty body is passed on as the result. Malformed JSON throws before
		// either callback.
		TFXVideoList videoList = gson.fromJson(response, TFXVideoList.class);

		((RequestCallback) listener).onResult(videoList, requestId);
		listener.onComplete(requestId);
	}

	@Override
	public void handleError(DataError error) {
		listener.onError(requestId, error.getMessage());
	}
}
