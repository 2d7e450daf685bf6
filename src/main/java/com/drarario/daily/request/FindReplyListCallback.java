/*
 * Parses a page of comments and replies from the success body into a CommentReplyList, passes it
 * to onResult when present, and then calls onComplete, keyed by the request id. Errors are
 * forwarded to onError as a message.
 */
package com.drarario.daily.request;

import android.content.Context;
import android.util.Log;

import com.drarario.daily.callback.RequestCallback;
import com.drarario.daily.callback.ResultCallback2;
import com.drarario.daily.models.entity.CommentReplyList;
import com.drarario.daily.models.entity.DataError;
import com.google.gson.Gson;

class FindReplyListCallback extends BaseStringListener {

    final FindReplyListAction action;

    FindReplyListCallback(FindReplyListAction action, Context context, ResultCallback2 listener, int requestId) {
        super(context, listener, requestId);
        this.action = action;
    }

    @Override
    public void onSuccess(String response) {
        Log.e("FindReplyListByFeedId", "response = " + response);
        Gson gson = new Gson();
        // Gson throws on a body that is not valid JSON for this type, and then neither onResult
        // nor onComplete runs from here.
        CommentReplyList result = gson.fromJson(response, CommentReplyList.class);
        // Gson returns null for an empty body. Then onResult is skipped but onComplete still runs,
        // so the caller must not wait for data.
        if (result != null) {
            ((RequestCallback) listener).onResult(result, requestId);
        }
        listener.onComplete(requestId);
    }

    @Override
    public void handleError(DataError dataError) {
        listener.onError(requestId, dataError.getMessage());
    }
}
