// Stand-in for the Weibo SDK's sign-in (not served by a registry). There is no Weibo app or
// server here: a(listener) authorizes at once and hands the listener, on the main thread, the
// values Weibo gives the app: this device's uid (made up once and kept in the app's preferences),
// an access token made up for it and its lifetime in seconds. Results come straight to the
// listener, so the activity results handed on (authorizeCallBack, a(int, int, Intent)) carry
// nothing.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

import java.util.Random;
import java.util.UUID;

public class SsoHandler {
    private final Activity activity;
    private final AuthInfo authInfo;

    public SsoHandler(Activity activity, AuthInfo authInfo) {
        this.activity = activity;
        this.authInfo = authInfo;
    }

    /** Authorizes. */
    public void a(final WeiboAuthListener listener) {
        final Bundle values = new Bundle();
        values.putString("uid", deviceUid());
        values.putString("access_token", UUID.randomUUID().toString().replace("-", ""));
        values.putString("expires_in", "157679999");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(values);
            }
        });
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }

    public void a(int requestCode, int resultCode, Intent data) {
        authorizeCallBack(requestCode, resultCode, data);
    }

    private String deviceUid() {
        SharedPreferences prefs = activity.getApplicationContext()
                .getSharedPreferences("weibo_sdk", Activity.MODE_PRIVATE);
        String uid = prefs.getString("uid", null);
        if (uid == null) {
            uid = String.valueOf(1000000000L + new Random().nextInt(Integer.MAX_VALUE));
            prefs.edit().putString("uid", uid).apply();
        }
        return uid;
    }
}
