/*
 * Parses the video list reply into a ShareVideoList and reports it to the caller under the request
 * id. Errors are forwarded to onError as their message.
 */
package com.drarario.daily.request;

import android.content.Context;
import android.util.Log;

import com.drarario.daily.models.entity.DataError;
import com.drarario.daily.models.entity.ShareVideoList;
import com.drarario.daily.callback.RequestCallback;
import com.drarario.daily.callback.ResultCallback2;
import com.google.gson.Gson;

class ShareVideoListResponseListener extends BaseStringListener {
	final ShareVideoListTask task;
	ShareVideoListResponseListener(ShareVideoListTask task, Context context, ResultCallback2 callback,
			int requestCode) {
		super(context, callback, requestCode);
		this.task = task;
	}

	@Override
	public void onSuccess(String response) {

		Log.e("RequestShareVideoList", "response = " + response);
		Gson gson = new Gson();
		ShareVideoList requestObject = gson.fromJson(response, ShareVideoList.class);

		// An empty body makes Gson return null. In that case onResult is skipped but onComplete
		// still runs, so the caller can be told of completion without having received a result.
		if (requestObject != null) {
			((RequestCallback) listener).onResult(requestObject, requestId);
		}
		listener.onComplete(requestId);
	}

	@Override
	public void handleError(DataError error) {
		listener.onError(requestId, error.getMessage());
	}
}
