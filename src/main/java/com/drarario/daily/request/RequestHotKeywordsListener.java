/*
 * Parses the hot keyword reply with Gson into a HotKeywords object, hands it to the
 * RequestCallback, then signals completion. Failures pass on only their message.
 */
package com.drarario.daily.request;

import android.content.Context;
import android.util.Log;

import com.drarario.daily.callback.RequestCallback;
import com.drarario.daily.callback.ResultCallback2;
import com.drarario.daily.models.entity.DataError;
import com.drarario.daily.models.entity.HotKeywords;
import com.google.gson.Gson;

class RequestHotKeywordsListener extends BaseStringListener {

	final RequestHotKeywordsAction owner;

	RequestHotKeywordsListener(RequestHotKeywordsAction obj, Context context, ResultCallback2 callback, int requestId) {
		super(context, callback, requestId);
		this.owner = obj;
	}

	@Override
	public void onSuccess(String response) {
		Log.e("RequestHotKeywords", "response = " + response);
		// The parsed object, held in videoDetail, is the result. An empty reply makes Gson return
		// null, and that null is delivered.
		HotKeywords videoDetail = new Gson().fromJson(response, HotKeywords.class);
		((RequestCallback) this.listener).onResult(videoDetail, this.requestId);
		this.listener.onComplete(this.requestId);
	}

	@Override
	public void handleError(DataError error) {
		this.listener.onError(this.requestId, error.getMessage());
	}

}
