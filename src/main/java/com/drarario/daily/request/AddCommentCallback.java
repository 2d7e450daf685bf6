/*
 * Turns the body of a successful comment post into a UserCommentBean and reports it, then
 * completion, to the caller's listener under the request id. Failures are forwarded as the error's
 * message.
 */
package com.drarario.daily.request;

import android.content.Context;
import android.util.Log;

import com.drarario.daily.callback.RequestCallback;
import com.drarario.daily.callback.ResultCallback2;
import com.drarario.daily.models.entity.DataError;
import com.drarario.daily.models.entity.UserCommentBean;
import com.google.gson.Gson;

class AddCommentCallback extends BaseStringListener {

    final AddCommentAction action;

    AddCommentCallback(AddCommentAction action, Context context, ResultCallback2 listener, int requestId) {
        super(context, listener, requestId);
        this.action = action;
    }

    @Override
    public void onSuccess(String response) {
        Log.e("AddComment", "response = " + response);
        Gson gson = new Gson();
        // Gson returns null for an empty body, and that null is passed to onResult as is.
        UserCommentBean result = gson.fromJson(response, UserCommentBean.class);
        ((RequestCallback) listener).onResult(result, requestId);
        // onComplete follows onResult, so the caller already holds the parsed comment when
        // completion fires. A body Gson cannot parse throws first, and then neither call happens.
        listener.onComplete(requestId);
    }

    @Override
    public void handleError(DataError dataError) {
        listener.onError(requestId, dataError.getMessage());
    }
}
