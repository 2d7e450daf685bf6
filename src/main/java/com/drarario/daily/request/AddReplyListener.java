package com.drarario.daily.request;

import android.content.Context;
import android.util.Log;

import com.drarario.daily.callback.RequestCallback;
import com.drarario.daily.callback.ResultCallback2;
import com.drarario.daily.models.entity.DataError;
import com.drarario.daily.models.entity.UserReplyBean;
import com.google.gson.Gson;

/**
 * Parses the reply response into UserReplyBean with Gson and passes it to the callback under
 * requestId.
 */
class AddReplyListener extends BaseStringListener {

    final AddReplyTask task;

    AddReplyListener(AddReplyTask task, Context context, ResultCallback2 listener, int requestId) {
        super(context, listener, requestId);
        this.task = task;
    }

    @Override
    public void onSuccess(String response) {
        Log.e("AddReply", "response = " + response);
        Gson gson = new Gson();
        // An empty body gives a null bean; malformed JSON throws, the base class logs it and calls
        // onError, and neither onResult nor onComplete runs.
        UserReplyBean bean = (UserReplyBean) gson.fromJson(response, UserReplyBean.class);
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
