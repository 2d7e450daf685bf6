/*
 * Parses a search reply into a SearchList with Gson and hands it to the caller's onResult, then
 * onComplete, both with the request id. DataError failures reach onError as their message.
 */
package com.drarario.daily.request;

import android.content.Context;
import android.util.Log;

import com.drarario.daily.models.entity.DataError;
import com.drarario.daily.models.entity.SearchList;
import com.drarario.daily.callback.RequestCallback;
import com.drarario.daily.callback.ResultCallback2;
import com.google.gson.Gson;

class SearchTfxListResponseListener extends BaseStringListener {
	final SearchTfxListTask task;
	SearchTfxListResponseListener(SearchTfxListTask task, Context context, ResultCallback2 callback,
			int requestCode) {
		super(context, callback, requestCode);
		this.task = task;
	}
 
	@Override
	public void onSuccess(String response) {

		Log.e("SearchTFXList", "response = " + response);
		Gson gson = new Gson();
		// A null result from an empty body is still passed to onResult. Invalid JSON throws before
		// any callback runs.
		SearchList requestObject = gson.fromJson(response, SearchList.class);

		((RequestCallback) listener).onResult(requestObject, requestId);
		listener.onComplete(requestId);
	}

	@Override
	public void handleError(DataError error) {
		listener.onError(requestId, error.getMessage());
	}
}
