package com.drarario.daily.logic.auth.sina;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * Keeps the Weibo access token of this device in the app's preferences.
 */
public class SinaAuthStore {
    private static final String PREFERENCES_NAME = "sina_auth";

    public static void saveAccessToken(Context context, Oauth2AccessToken token) {
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit()
                .putString("uid", token.c())
                .putString("access_token", token.d())
                .putLong("expires_at", token.g())
                .apply();
    }
}
