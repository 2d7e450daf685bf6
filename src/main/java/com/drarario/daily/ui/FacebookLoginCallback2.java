/*
 * Receives the Facebook login outcome for LoginActivity. On success it passes the access token
 * string to the activity's requestThirdPartyLogin, and on cancel or error it dismisses the loading
 * dialog and shows a matching toast.
 */
package com.drarario.daily.ui;

import android.util.Log;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.drarario.daily.MainThreadToaster;
import com.drarario.daily.R;
import com.drarario.daily.view.LoadingDialog;

class FacebookLoginCallback2 implements FacebookCallback<LoginResult> {

    final LoginActivity activity;

    FacebookLoginCallback2(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(LoginResult result) {
        // The token string goes to the activity for the third-party login, and the log line below
        // records only that a token arrived, not the token itself.
        String token = result.getAccessToken().getToken();
        this.activity.requestThirdPartyLogin(token);
        Log.e("LoginActivity", "token: received");

    }

    @Override
    public void onCancel() {
        LoadingDialog.dismiss();
        MainThreadToaster.showToast(R.string.tf_cancel);
        Log.e("LoginActivity", "token: cancel");
    }

    @Override
    public void onError(FacebookException e) {
        LoadingDialog.dismiss();
        MainThreadToaster.showToast(R.string.s_login_fail);
        Log.e("LoginActivity", "e: " + e);
    }

}
