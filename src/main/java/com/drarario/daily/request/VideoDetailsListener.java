package com.drarario.daily.request;

import android.content.Context;
import android.util.Log;

import com.drarario.daily.callback.RequestCallback;
import com.drarario.daily.callback.ResultCallback2;
import com.drarario.daily.models.entity.DataError;
import com.drarario.daily.models.entity.TFXVideoDetailsBean;
import com.google.gson.Gson;

/**
 * Parses the body into TFXVideoDetailsBean with Gson before handing it on.
 */
class VideoDetailsListener extends BaseStringListener {
    final VideoDetailsTask task;

    VideoDetailsListener(VideoDetailsTask videoDetailsTask, Context context, ResultCallback2 listener, int requestId) {
        super(context, listener, requestId);
        this.task = videoDetailsTask;
    }

    @Override
    public void onSuccess(String response) {
        Log.e("TFXVideoDetails", "response = " + response);
        Gson gson = new Gson();
        // Gson yields null for an empty body, and that null reaches onResult; malformed JSON
        // throws, the base class logs it and calls onError, and onComplete is skipped.
        TFXVideoDetailsBean bean = (TFXVideoDetailsBean) gson.fromJson(response, TFXVideoDetailsBean.class);
        ((RequestCallback) this.listener).onResult(bean, this.requestId);
        this.listener.onComplete(this.requestId);
    }

    /**
     * Reports the message only, with no toast.
     */
    @Override
    public void handleError(DataError dataError) {
        this.listener.onError(this.requestId, dataError.getMessage());
    }
}
