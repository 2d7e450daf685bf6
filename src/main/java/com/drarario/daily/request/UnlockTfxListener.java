package com.drarario.daily.request;

import android.content.Context;
import android.util.Log;

import com.drarario.daily.callback.RequestCallback;
import com.drarario.daily.callback.ResultCallback2;
import com.drarario.daily.models.entity.DataError;

/**
 * Hands the unlock response string, unparsed, to the callback, then signals finish.
 */
class UnlockTfxListener extends BaseStringListener {
    final UnlockTfxTask task;

    UnlockTfxListener(UnlockTfxTask task, Context context, ResultCallback2 listener, int requestId) {
        super(context, listener, requestId);
        this.task = task;
    }

    /**
     * The callback must be a RequestCallback; otherwise the cast throws, the base class logs it and
     * calls onError, and onComplete is skipped.
     */
    @Override
    public void onSuccess(String response) {
        Log.e("UnlockTFX", "response = " + response);
        ((RequestCallback) this.listener).onResult(response, this.requestId);
        this.listener.onComplete(this.requestId);
    }

    /**
     * No toast is shown, unlike the base version.
     */
    @Override
    public void handleError(DataError dataError) {
        this.listener.onError(this.requestId, dataError.getMessage());
    }
}
