package com.drarario.daily.request;

import android.content.Context;
import android.util.Log;

import com.drarario.daily.callback.LoginCallback;
import com.drarario.daily.callback.ResultCallback2;
import com.drarario.daily.models.entity.CUser;
import com.drarario.daily.models.entity.DataError;
import com.google.gson.Gson;

/**
 * Parses the body into a CUser and hands the user, its token and the login type to an
 * LoginCallback.
 */
class MailboxRegisterCallback extends BaseStringListener {

    final MailboxRegisterAction action;

    MailboxRegisterCallback(MailboxRegisterAction action, Context context, ResultCallback2 listener, int requestId) {
        super(context, listener, requestId);
        this.action = action;
    }

    @Override
    public void onSuccess(String response) {
        // the body carries the access token, so it is not logged
        Log.e("MailboxRegister", "response received");
        Gson gson = new Gson();
        // The user is delivered before its token. Login type 1 is set before onComplete, whatever type
        // the action was given.
        CUser result = gson.fromJson(response, CUser.class);
        ((LoginCallback) listener).onUser(result);
        ((LoginCallback) listener).onAccessToken(result.getMeta().getAccess_token());
        ((LoginCallback) listener).onLoginState(1);
        listener.onComplete(requestId);
    }

    @Override
    public void handleError(DataError dataError) {
        listener.onError(requestId, dataError.getMessage());
    }
}
