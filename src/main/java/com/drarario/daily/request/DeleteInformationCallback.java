/*
 * On success, passes the raw response string to the listener's onResult and then signals
 * completion, both under the request id. Errors go to onError with the error's message.
 */
package com.drarario.daily.request;

import android.content.Context;
import android.util.Log;

import com.drarario.daily.callback.RequestCallback;
import com.drarario.daily.callback.ResultCallback2;
import com.drarario.daily.models.entity.DataError;

class DeleteInformationCallback extends BaseStringListener {

    final DeleteInformationAction action;

    DeleteInformationCallback(DeleteInformationAction action, Context context, ResultCallback2 listener, int requestId) {
        super(context, listener, requestId);
        this.action = action;
    }

    @Override
    public void onSuccess(String response) {
        // The body is passed on unparsed, so the caller must interpret it. The cast below needs
        // the listener to be a RequestCallback, which DeleteInformationAction supplies.
        Log.e("DeleteInformation", "response = " + response);
        ((RequestCallback) listener).onResult(response, requestId);
        // Runs after onResult, so the caller has the body first.
        listener.onComplete(requestId);
    }

    @Override
    public void handleError(DataError dataError) {
        listener.onError(requestId, dataError.getMessage());
    }
}
