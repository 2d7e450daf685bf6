/*
 * Signs in with a username and password by queuing a Volley POST whose URL is built from the
 * credentials and whose form body, from LoginRequest, carries them again. The response goes to
 * LoginCallback and failures to LoginErrorListener, both reporting under the caller's type value.
 */
package com.drarario.daily.request;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.drarario.daily.callback.RequestCallback;
import com.drarario.daily.callback.Task;
import com.drarario.daily.common.VolleyManager;

public class LoginAction implements Task {

    private Context context;
    /**
     * username and password are package-visible so LoginRequest can read them into the body.
     */
    String username;
    String password;
    private RequestCallback listener;
    private int type;

    public LoginAction(Context context, String username, String password, RequestCallback listener, int type) {

        this.context = context;
        this.username = username;
        this.password = password;
        this.listener = listener;
        this.type = type;
    }

    @Override
    public void execute() {
        String url = ApiUrls2.authorizationsUrl(context, username, password);

        // the url is built from the credentials, so it is not logged
        Log.e("Login", "request sent");

        LoginRequest request = new LoginRequest(LoginAction.this, Request.Method.POST, url,
                new LoginCallback(LoginAction.this, context, listener, type),
                new LoginErrorListener(context, listener, type)
        );
        request.setRetryPolicy(VolleyManager.getRetryPolicy());
        VolleyManager.getRequestQueue(context).add(request);
    }
}
