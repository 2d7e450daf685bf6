/*
 * Parses the menu reply with Gson into a TFXDrawerMenu, passes it to the RequestCallback, then
 * signals completion. Failures forward only their message.
 */
package com.drarario.daily.request;

import android.content.Context;
import android.util.Log;

import com.drarario.daily.callback.RequestCallback;
import com.drarario.daily.callback.ResultCallback2;
import com.drarario.daily.models.entity.DataError;
import com.drarario.daily.models.entity.TFXDrawerMenu;
import com.google.gson.Gson;

class RequestDrawerMenuListener extends BaseStringListener {

	final RequestDrawerMenuAction owner;

	RequestDrawerMenuListener(RequestDrawerMenuAction obj, Context context, ResultCallback2 callback, int requestId) {
		super(context, callback, requestId);
		this.owner = obj;
	}

	@Override
	public void onSuccess(String response) {
		Log.e("RequestDrawerMenu", "response = " + response);
		// Gson returns null for an empty reply, and that null is delivered as the result.
		TFXDrawerMenu menu = new Gson().fromJson(response, TFXDrawerMenu.class);
		((RequestCallback) this.listener).onResult(menu, this.requestId);
		this.listener.onComplete(this.requestId);
	}

	@Override
	public void handleError(DataError error) {
		this.listener.onError(this.requestId, error.getMessage());
	}

}
