/*
 * Turns the notification-count JSON into a NotificationsCount with Gson and passes it to the
 * caller under the request id, then signals completion. Errors are forwarded as their message.
 */
package com.drarario.daily.request;

import android.content.Context;
import android.util.Log;

import com.drarario.daily.models.entity.DataError;
import com.drarario.daily.models.entity.NotificationsCount;
import com.drarario.daily.callback.RequestCallback;
import com.drarario.daily.callback.ResultCallback2;
import com.google.gson.Gson;

class NotificationsResponseListener extends BaseStringListener {
	final NotificationsRequestTask host;

	NotificationsResponseListener(NotificationsRequestTask host, Context context, ResultCallback2 callback, int requestCode) {
		super(context, callback, requestCode);
		this.host = host;
	}

	@Override
	public void onSuccess(String response) {

		Log.e("RequestNotifications", "response = " + response);
		Gson gson = new Gson();
		// Malformed JSON makes Gson throw JsonSyntaxException, which skips both callbacks below.
		// An empty body yields null, which is passed on as the result.
		NotificationsCount requestObject = gson.fromJson(response, NotificationsCount.class);

		((RequestCallback) listener).onResult(requestObject, requestId);
		listener.onComplete(requestId);
	}

	@Override
	public void handleError(DataError error) {
		listener.onError(requestId, error.getMessage());
	}
}
