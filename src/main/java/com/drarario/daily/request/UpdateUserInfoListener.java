package com.drarario.daily.request;

import android.content.Context;
import android.util.Log;

import com.drarario.daily.callback.ResultCallback2;
import com.drarario.daily.callback.UserInfoCallback;
import com.drarario.daily.models.entity.CUserInfo;
import com.drarario.daily.models.entity.DataError;
import com.google.gson.Gson;

/**
 * Parses the updated profile with Gson and delivers it through onUserInfo, which carries no
 * requestId; only onComplete identifies the request.
 */
class UpdateUserInfoListener extends BaseStringListener {
    final UpdateUserInfoTask task;

    UpdateUserInfoListener(UpdateUserInfoTask updateUserInfoTask, Context context, ResultCallback2 resultCallback2, int requestId) {
        super(context, resultCallback2, requestId);
        this.task = updateUserInfoTask;
    }

    @Override
    public void onSuccess(String response) {
        Log.e("UpdateUserInfo", "response = " + response);
        Gson gson = new Gson();
        // A callback that is not a UserInfoCallback makes the next cast throw; the base class logs
        // it and calls onError, and onComplete is skipped.
        CUserInfo cUserInfo = (CUserInfo) gson.fromJson(response, CUserInfo.class);
        ((UserInfoCallback) this.listener).onUserInfo(cUserInfo);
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
