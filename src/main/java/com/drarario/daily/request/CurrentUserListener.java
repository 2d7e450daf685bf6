/*
 * Handles the current-user response. It parses the JSON into CUserInfo, delivers it to the
 * listener as a UserInfoCallback, then reports completion with the request id; errors forward only
 * their message.
 */
package com.drarario.daily.request;

import android.content.Context;
import android.util.Log;

import com.drarario.daily.callback.ResultCallback2;
import com.drarario.daily.callback.UserInfoCallback;
import com.drarario.daily.models.entity.CUserInfo;
import com.drarario.daily.models.entity.DataError;
import com.google.gson.Gson;

class CurrentUserListener extends BaseStringListener {

    /**
     * Keeps a reference to the task that issued this request.
     */
    final CurrentUserTask owner;

    CurrentUserListener(CurrentUserTask task, Context context, ResultCallback2 listener, int requestCode) {
        super(context, listener, requestCode);
        owner = task;
    }

    @Override
    public void onSuccess(String response) {
        Log.e("CurrentUserInfo", "response = " + response);
        // Malformed JSON makes Gson throw here, skipping both callbacks. onUserInfo gets no
        // requestId; only onComplete carries it.
        CUserInfo userInfo = new Gson().fromJson(response, CUserInfo.class);
        ((UserInfoCallback) this.listener).onUserInfo(userInfo);
        // Runs only after onUserInfo returns, so completion always follows delivery of the parsed
        // user.
        listener.onComplete(requestId);
    }

    @Override
    public void handleError(DataError err) {
        listener.onError(requestId, err.getMessage());
    }

}
