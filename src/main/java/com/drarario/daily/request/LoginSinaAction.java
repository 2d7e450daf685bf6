/*
 * Sends an openId and access token to the URL from weiboAuthUrl as a Volley POST, with
 * LoginSinaRequest putting both in the form body. The response goes to LoginSinaCallback and
 * failures to LoginErrorListener, each tagged with type. Both values follow the int type in the
 * constructor, openId first, so swapping them compiles but sends the wrong fields.
 */
package com.drarario.daily.request;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.drarario.daily.callback.RequestCallback;
import com.drarario.daily.callback.Task;
import com.drarario.daily.common.VolleyManager;

public class LoginSinaAction implements Task {

    private Context context;
    String accessToken;
    String openId;
    private RequestCallback listener;
    private int type;

    public LoginSinaAction(Context context, RequestCallback listener, int type, String openId,
                           String accessToken) {

        this.context = context;
        this.listener = listener;
        this.type = type;
        this.openId = openId;
        this.accessToken = accessToken;
    }

    @Override
    public void execute() {
        String url = ApiUrls2.weiboAuthUrl(context);

        Log.e("LoginSina", url);

        LoginSinaRequest request = new LoginSinaRequest(LoginSinaAction.this, Request.Method.POST, url,
                new LoginSinaCallback(LoginSinaAction.this, context, listener, type),
                new LoginErrorListener(context, listener, type)
        );
        request.setRetryPolicy(VolleyManager.getRetryPolicy());
        VolleyManager.getRequestQueue(context).add(request);
    }
}
