/*
 * Handles the reply to an avatar upload: Gson parses the body into an UploadPictureResult, which
 * is passed to the RequestCallback with the request id before onComplete is called.
 */
package com.drarario.daily.request;

import android.content.Context;
import android.util.Log;

import com.drarario.daily.callback.RequestCallback;
import com.drarario.daily.callback.ResultCallback2;
import com.drarario.daily.models.entity.DataError;
import com.drarario.daily.models.entity.UploadPictureResult;
import com.google.gson.Gson;

class UploadHeadPictureListener extends BaseStringListener {
    final UploadHeadPictureTask task;

    UploadHeadPictureListener(UploadHeadPictureTask uploadHeadTask, Context context, ResultCallback2 resultCallback2, int requestId) {
        super(context, resultCallback2, requestId);
        this.task = uploadHeadTask;
    }

    @Override
    public void onSuccess(String response) {
        Log.e("UploadHeadPicture", "onSuccess:" + response);
        Gson gson = new Gson();
        // An empty body gives a null result; invalid JSON throws, the base class logs it and calls
        // onError, and onComplete is not called.
        UploadPictureResult result = (UploadPictureResult) gson.fromJson(response, UploadPictureResult.class);
        ((RequestCallback) this.listener).onResult(result, this.requestId);
        this.listener.onComplete(this.requestId);
    }

    @Override
    public void handleError(DataError dataError) {
        // No toast is shown here, unlike in the base class, and dataError must be non-null because
        // its toString is called.
        Log.e("UploadHeadPicture", "onFail:" + dataError.toString());
        this.listener.onError(this.requestId, dataError.getMessage());
    }
}
