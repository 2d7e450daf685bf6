package com.drarario.daily.request;

import android.content.Context;
import android.util.Log;

import com.drarario.daily.interfaces.RequestCallback;
import com.drarario.daily.interfaces.ResultCallback2;
import com.drarario.daily.models.entity.DataError;

/**
 * Hands the raw response text to the listener, then finishes.
 */
class DeleteVideoCallback extends BaseStringListener {

    final DeleteVideoAction action;

    DeleteVideoCallback(DeleteVideoAction action, Context context, ResultCallback2 listener, int requestId) {
        super(context, listener, requestId);
        this.action = action;
    }

    /**
     * The cast below holds because DeleteVideoAction always passes a RequestCallback.
     */
    @Override
    public void onSuccess(String response) {
        Log.e("DeleteVideo", "response = " + response);
        ((RequestCallback) listener).onResponse(response, requestId);
        // Runs after onResponse, so the caller has the body first.
        listener.finish(requestId);
    }

    @Override
    public void handleError(DataError dataError) {
        listener.fail(requestId, dataError.getMessage());
    }
}
