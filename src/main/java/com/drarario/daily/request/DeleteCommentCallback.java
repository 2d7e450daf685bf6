/*
 * Reports a successful delete to the listener as completion only, under the request id. The body
 * is logged but not parsed, and failures are forwarded as the error's message.
 */
package com.drarario.daily.request;

import android.content.Context;
import android.util.Log;

import com.drarario.daily.callback.ResultCallback2;
import com.drarario.daily.models.entity.DataError;

class DeleteCommentCallback extends BaseStringListener {

    final DeleteCommentAction action;

    DeleteCommentCallback(DeleteCommentAction action, Context context, ResultCallback2 listener, int requestId) {
        super(context, listener, requestId);
        this.action = action;
    }

    @Override
    public void onSuccess(String response) {
        Log.e("DeleteCommentOrReply", "response = " + response);
        // There is no onResult call here, so callers learn of success only through onComplete.
        listener.onComplete(requestId);
    }

    @Override
    public void handleError(DataError dataError) {
        listener.onError(requestId, dataError.getMessage());
    }
}
