package com.drarario.daily.request;

import android.content.Context;
import android.util.Log;

import com.drarario.daily.callback.RequestCallback;
import com.drarario.daily.callback.ResultCallback2;
import com.drarario.daily.models.entity.DataError;

/**
 * Hands the raw login response text to the listener unparsed, then finishes.
 */
class LoginCallback extends BaseStringListener {

    final LoginAction action;

    LoginCallback(LoginAction action, Context context, ResultCallback2 listener, int requestId) {
        super(context, listener, requestId);
        this.action = action;
    }

    /**
     * The cast below holds because LoginAction always passes a RequestCallback.
     */
    @Override
    public void onSuccess(String response) {
        // the body carries the session credentials, so it is not logged
        Log.e("Login", "response received");
        ((RequestCallback) listener).onResult(response, requestId);
        // Runs after onResult, so the caller has the data first.
        listener.onComplete(requestId);
    }

    @Override
    public void handleError(DataError dataError) {
        listener.onError(requestId, dataError.getMessage());
    }
}
