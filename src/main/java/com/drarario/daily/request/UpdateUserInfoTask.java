/*
 * Saves profile edits: the constructor stores the values, and execute POSTs them to the
 * update-user URL through the shared VolleyManager queue. UpdateUserInfoListener parses the reply
 * into a CUserInfo for the UserInfoCallback, and LoginErrorListener reports network failures under
 * requestId.
 */
package com.drarario.daily.request;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.drarario.daily.callback.Task;
import com.drarario.daily.callback.UserInfoCallback;
import com.drarario.daily.common.VolleyManager;

public class UpdateUserInfoTask implements Task {
    Context context;
    /**
     * Package-private because UpdateUserInfoRequest reads these fields when Volley asks for the
     * form body, so they are sent as they stand at that moment.
     */
    int avatarImageId;
    String nickname;
    int gender;
    String birthday;
    String signature;
    private UserInfoCallback listener;
    private int requestId;

    public UpdateUserInfoTask(Context context, int avatarImageId, String nickname, int gender, String birthday, String signature, UserInfoCallback listener, int requestId) {
        this.context = context;
        this.avatarImageId = avatarImageId;
        this.nickname = nickname;
        this.gender = gender;
        this.birthday = birthday;
        this.signature = signature;
        this.listener = listener;
        this.requestId = requestId;
    }

    @Override
    public void execute() {
        String url = ApiUrls2.updateUserUrl(context);
        Log.e("UpdateUserInfo", url);
        UpdateUserInfoRequest request = new UpdateUserInfoRequest(this, Request.Method.POST, url, new UpdateUserInfoListener(this, context, listener, requestId),
                new LoginErrorListener(context, listener, requestId));
        request.setRetryPolicy(VolleyManager.getRequestPolicy());
        VolleyManager.getInstance(context).addRequest(request);
    }
}
