package com.drarario.daily.request;

import android.content.Context;
import android.util.Log;

import com.drarario.daily.callback.RequestCallback;
import com.drarario.daily.callback.ResultCallback2;
import com.drarario.daily.models.entity.DataError;

/**
 * Hands the raw response text to the listener unparsed, then finishes.
 */
class LoginFacebookCallback extends BaseStringListener {

    final LoginFacebookAction action;

    LoginFacebookCallback(LoginFacebookAction action, Context context, ResultCallback2 listener, int requestId) {
        super(context, listener, requestId);
        this.action = action;
    }

    @Override
    public void onSuccess(String response) {
        // the body carries the session credentials, so it is not logged
        Log.e("LoginFacebook", "response received");
        ((RequestCallback) listener).onResult(response, requestId);
        // Runs after onResult, so the caller has the body first. The cast above holds because
        // the action always passes a RequestCallback.
        listener.onComplete(requestId);
    }

    @Override
    public void handleError(DataError dataError) {
        listener.onError(requestId, dataError.getMessage());
    }
}
