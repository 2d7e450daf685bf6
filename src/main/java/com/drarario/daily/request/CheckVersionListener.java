/*
 * Handles a version-check response. It parses the JSON body into a CheckVersionResult with Gson
 * and hands it with the request id to the listener as a RequestCallback, then signals completion;
 * errors pass on only their message.
 */
package com.drarario.daily.request;

import android.content.Context;
import android.util.Log;

import com.drarario.daily.callback.RequestCallback;
import com.drarario.daily.callback.ResultCallback2;
import com.drarario.daily.models.entity.CheckVersionResult;
import com.drarario.daily.models.entity.DataError;
import com.google.gson.Gson;

class CheckVersionListener extends BaseStringListener {

    /**
     * Keeps a reference to the task that created this listener.
     */
    final CheckVersionTask owner;

    CheckVersionListener(CheckVersionTask task, Context context, ResultCallback2 listener, int requestCode) {
        super(context, listener, requestCode);
        owner = task;
    }

    @Override
    public void onSuccess(String response) {
        Log.e("CheckTFXVersion", "response = " + response);
        // Malformed JSON makes Gson throw, so neither callback runs; a listener that is not a
        // RequestCallback fails on the cast.
        CheckVersionResult result = new Gson().fromJson(response, CheckVersionResult.class);
        ((RequestCallback) this.listener).onResult(result, requestId);
        listener.onComplete(requestId);
    }

    @Override
    public void handleError(DataError err) {
        listener.onError(requestId, err.getMessage());
    }

}
