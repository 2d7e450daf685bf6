package com.drarario.daily.request;

import android.content.Context;
import android.util.Log;

import com.drarario.daily.callback.RequestCallback;
import com.drarario.daily.callback.ResultCallback2;
import com.drarario.daily.models.entity.DataError;

/**
 * Hands the raw response text to the listener unparsed.
 */
class LoginSinaCallback extends BaseStringListener {

    final LoginSinaAction action;

    LoginSinaCallback(LoginSinaAction action, Context context, ResultCallback2 listener, int requestId) {
        super(context, listener, requestId);
        this.action = action;
    }

    /**
     * Relies on LoginSinaAction always passing a RequestCallback, which the cast below needs.
     */
    @Override
    public void onSuccess(String response) {
        // the body carries the session credentials, so it is not logged
        Log.e("LoginSina", "response received");
        ((RequestCallback) listener).onResult(response, requestId);
        // Runs after onResult, so the caller has the body first.
        listener.onComplete(requestId);
    }

    @Override
    public void handleError(DataError dataError) {
        listener.onError(requestId, dataError.getMessage());
    }
}
