/*
 * Sends a Facebook access token to the URL from facebookAuthUrl as a Volley POST, with
 * LoginFacebookRequest putting the token in a form field. The response goes to
 * LoginFacebookCallback and failures to LoginErrorListener, both under type. Unlike LoginAction,
 * this URL is built without credentials, and it is logged.
 */
package com.drarario.daily.request;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.drarario.daily.callback.RequestCallback;
import com.drarario.daily.callback.Task;
import com.drarario.daily.common.VolleyManager;

public class LoginFacebookAction implements Task {

    String accessToken;
    private Context context;
    private RequestCallback listener;
    private int type;

    public LoginFacebookAction(Context context, RequestCallback listener, int type, String accessToken) {

        this.context = context;
        this.listener = listener;
        this.type = type;
        this.accessToken = accessToken;
    }

    @Override
    public void execute() {
        String url = ApiUrls2.facebookAuthUrl(context);

        Log.e("LoginFacebook", url);

        LoginFacebookRequest request = new LoginFacebookRequest(LoginFacebookAction.this, Request.Method.POST, url,
                new LoginFacebookCallback(LoginFacebookAction.this, context, listener, type),
                new LoginErrorListener(context, listener, type)
        );
        request.setRetryPolicy(VolleyManager.getRetryPolicy());
        VolleyManager.getRequestQueue(context).add(request);
    }
}
