package com.drarario.daily.request;

import android.content.Context;
import android.util.Log;

import com.drarario.daily.callback.RequestCallback;
import com.drarario.daily.callback.ResultCallback2;
import com.drarario.daily.models.entity.DataError;

/**
 * Hands the raw response string, unparsed, to the callback, then signals finish.
 */
class CollectTfxListener extends BaseStringListener {
    final CollectTfxTask task;

    CollectTfxListener(CollectTfxTask task, Context context, ResultCallback2 listener, int requestId) {
        super(context, listener, requestId);
        this.task = task;
    }

    /**
     * The callback must be a RequestCallback; otherwise the cast throws, the base class logs it and
     * calls onError, and onComplete never runs.
     */
    @Override
    public void onSuccess(String response) {
        Log.e("TFXCollect", "response = " + response);
        ((RequestCallback) this.listener).onResult(response, this.requestId);
        this.listener.onComplete(this.requestId);
    }

    /**
     * Replaces the base version, so no toast is shown.
     */
    @Override
    public void handleError(DataError dataError) {
        this.listener.onError(this.requestId, dataError.getMessage());
    }
}
