/*
 * Registers an account by email with a Volley POST to the URL from emailUsersUrl, whose body
 * MailboxRegisterRequest fills from the five string fields. Success goes to
 * MailboxRegisterCallback, which passes the new user, its token and a login state to the listener.
 * Failure goes to LoginErrorListener, and both report under type.
 */
package com.drarario.daily.request;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.drarario.daily.callback.LoginCallback;
import com.drarario.daily.callback.Task;
import com.drarario.daily.common.VolleyManager;

public class MailboxRegisterAction implements Task {

    private Context context;
    String email;
    String verificationKey;
    String verificationCode;
    String password;
    String passwordConfirmation;
    /**
     * This is callback.LoginCallback from the import, which shadows the LoginCallback class in
     * this package.
     */
    private LoginCallback listener;
    private int type;

    /**
     * The constructor's code becomes verificationCode. password and passwordConfirmation are sent
     * as given, with no check here that they match.
     */
    public MailboxRegisterAction(Context context, int type, LoginCallback listener, String email, String verificationKey, String code, String password, String passwordConfirmation) {

        this.context = context;
        this.type = type;
        this.listener = listener;
        this.email = email;
        this.verificationKey = verificationKey;
        this.verificationCode = code;
        this.password = password;
        this.passwordConfirmation = passwordConfirmation;
    }

    @Override
    public void execute() {
        String url = ApiUrls2.emailUsersUrl(context);

        Log.e("MailboxRegister", url);

        MailboxRegisterRequest request = new MailboxRegisterRequest(MailboxRegisterAction.this, Request.Method.POST, url,
                new MailboxRegisterCallback(MailboxRegisterAction.this, context, listener, type),
                new LoginErrorListener(context, listener, type)
        );
        request.setRetryPolicy(VolleyManager.getRetryPolicy());
        VolleyManager.getRequestQueue(context).add(request);
    }
}
