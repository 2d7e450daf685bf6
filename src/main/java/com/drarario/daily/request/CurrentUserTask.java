/*
 * Fetches the current user's information. It builds the user URL, wraps it in a GET
 * CurrentUserRequest with CurrentUserListener and LoginErrorListener, applies the shared retry
 * policy and enqueues the request on the shared Volley queue.
 */
package com.drarario.daily.request;

import android.content.Context;
import android.util.Log;

import com.drarario.daily.callback.Task;
import com.drarario.daily.callback.UserInfoCallback;
import com.drarario.daily.common.VolleyManager;

/**
 * 获取当前用户信息接口请求任务
 */
public class CurrentUserTask implements Task {

    Context context;

    private UserInfoCallback callback;

    private int requestCode;

    public CurrentUserTask(Context context, int requestCode, UserInfoCallback callback) {
        this.context = context;
        this.requestCode = requestCode;
        this.callback = callback;
    }

    @Override
    public void execute() {
        String url = ApiUrls2.userUrl(context);
        Log.e("CurrentUserInfo", url);
        // Method 0 is Volley's GET; the same callback and request code go to both listeners, so
        // success and failure reach one receiver.
        CurrentUserRequest request = new CurrentUserRequest(this, 0, url, new CurrentUserListener(this, context, callback, requestCode), new LoginErrorListener(context, callback, requestCode));
        request.setRetryPolicy(VolleyManager.getRetryPolicy());
        VolleyManager.getRequestQueue(context).add(request);
    }
}
