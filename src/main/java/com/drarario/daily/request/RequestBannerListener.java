/*
 * Parses the banner reply with Gson into a TFXBanner, gives it to the RequestCallback, then
 * signals completion. Failures forward only their message.
 */
package com.drarario.daily.request;

import android.content.Context;
import android.util.Log;

import com.drarario.daily.callback.RequestCallback;
import com.drarario.daily.callback.ResultCallback2;
import com.drarario.daily.models.entity.DataError;
import com.drarario.daily.models.entity.TFXBanner;
import com.google.gson.Gson;

class RequestBannerListener extends BaseStringListener {

	final RequestBannerAction owner;

	RequestBannerListener(RequestBannerAction obj, Context context, ResultCallback2 callback, int requestId) {
		super(context, callback, requestId);
		this.owner = obj;
	}

	@Override
	public void onSuccess(String response) {
		Log.e("RequestBanner", "response = " + response);
		// An empty reply makes Gson return null, and that null is passed on as the result.
		TFXBanner TFXBanner = new Gson().fromJson(response, TFXBanner.class);
		((RequestCallback) this.listener).onResult(TFXBanner, this.requestId);

		this.listener.onComplete(this.requestId);
	}

	@Override
	public void handleError(DataError error) {
		this.listener.onError(this.requestId, error.getMessage());
	}

}
