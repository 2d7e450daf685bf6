/*
 * Receives the Facebook login outcome for the profile screen. Success hands the access token
 * string to the activity's Facebook binding, while cancel and error only log.
 */
package com.drarario.daily.ui;

import android.util.Log;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

class FacebookLoginCallback implements FacebookCallback<LoginResult> {
    final PersonalProfileActivity activity;

    FacebookLoginCallback(PersonalProfileActivity p) {
        activity = p;
    }

    @Override
    public void onSuccess(LoginResult result) {
        String token = result.getAccessToken().getToken();
        activity.bindFacebook(token);
        // The log records only that a token arrived, not its value.
        Log.e("PersonalProfileActivity", "token: received");
    }

    @Override
    public void onCancel() {
        Log.e("PersonalProfileActivity", "token: cancel");
    }

    @Override
    public void onError(FacebookException error) {
        Log.e("PersonalProfileActivity", "e: " + error);
    }
}
