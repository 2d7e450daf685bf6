/*
 * Parses the notification list with Gson and passes it to the RequestCallback. If parsing or
 * delivery throws, the exception is logged and onError is called with the message of the
 * listener's inherited error field. Completion follows either way, so a failed parse produces
 * onError and then onComplete.
 */
package com.drarario.daily.request;

import android.content.Context;
import android.util.Log;

import com.drarario.daily.callback.RequestCallback;
import com.drarario.daily.callback.ResultCallback2;
import com.drarario.daily.models.entity.DataError;
import com.drarario.daily.models.entity.NotificationsList;
import com.google.gson.Gson;

class RequestNotificationListListener extends BaseStringListener {

	final RequestNotificationListAction owner;

	RequestNotificationListListener(RequestNotificationListAction obj, Context context, ResultCallback2 callback,
			int requestId) {
		super(context, callback, requestId);
		this.owner = obj;
	}

	@Override
	public void onSuccess(String response) {
		Log.e("RequestNotificationList", "response = " + response);
		try {
			// An exception thrown by onResult itself is also caught here, so a failing callback is
			// reported as an error as well.
			NotificationsList notificationsList = new Gson().fromJson(response, NotificationsList.class);
			((RequestCallback) this.listener).onResult(notificationsList, this.requestId);
		} catch (Exception e) {
			Log.e("RequestNotificationList", "catch: " + e.toString());
			e.printStackTrace();
			this.listener.onError(this.requestId, this.error.getMessage());
		}
		// Placed outside the try, so completion is signalled after both success and failure.
		this.listener.onComplete(this.requestId);
	}

	@Override
	public void handleError(DataError error) {
		this.listener.onError(this.requestId, error.getMessage());
	}

}
