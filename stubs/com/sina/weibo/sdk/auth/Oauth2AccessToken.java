// Stand-in for the Weibo SDK (not served by a registry): the access token an authorization
// gives, read from its values (uid, access_token, expires_in in seconds). c() is the uid and d()
// the token, a() is isSessionValid() and g() the time the token expires.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

public class Oauth2AccessToken {
    private final String uid;
    private final String token;
    private final long expiresAtMillis;

    private Oauth2AccessToken(String uid, String token, long expiresAtMillis) {
        this.uid = uid;
        this.token = token;
        this.expiresAtMillis = expiresAtMillis;
    }

    public static Oauth2AccessToken parseAccessToken(Bundle values) {
        long expiresIn = 0;
        try {
            expiresIn = Long.parseLong(values.getString("expires_in", "0"));
        } catch (NumberFormatException e) {
            expiresIn = 0;
        }
        return new Oauth2AccessToken(values.getString("uid", ""), values.getString("access_token", ""),
                System.currentTimeMillis() + expiresIn * 1000);
    }

    public boolean isSessionValid() {
        return !TextUtils.isEmpty(token) && System.currentTimeMillis() < expiresAtMillis;
    }

    public boolean a() {
        return isSessionValid();
    }

    public long g() {
        return expiresAtMillis;
    }

    public String c() {
        return uid;
    }

    public String d() {
        return token;
    }
}
