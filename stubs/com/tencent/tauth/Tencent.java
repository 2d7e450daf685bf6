// Stand-in for the QQ open SDK's entry (not served by a registry). There is no QQ app or server
// here: login hands the listener, on the main thread, what QQ's login gives the app: a JSON
// object with this device's QQ account: its openid and access token (each made up once and kept in
// the app's preferences, so the same person signs in again), and the token's lifetime in seconds. Login results come straight to the
// listener, so there is no activity result to hand on. A share to QQ or QZone is checked for what QQ needs (a local image
// that exists for an image share, else a title and a target url) and answered the same way: a JSON
// object with ret 0, or an error naming what is missing.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.UUID;

public class Tencent {
    private final String appId;
    private final Context context;
    private String openId;
    private String accessToken;
    private long expiresAtMillis;

    private Tencent(String appId, Context context) {
        this.appId = appId;
        this.context = context.getApplicationContext();
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context);
    }

    public void login(Activity activity, String scope, final IUiListener listener) {
        final JSONObject response = new JSONObject();
        try {
            response.put("ret", 0);
            response.put("openid", deviceValue("openid"));
            response.put("access_token", deviceValue("access_token"));
            response.put("expires_in", "7776000");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(response);
            }
        });
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share(params.getInt("req_type") == 5 ? checkLocalImage(params.getString("imageLocalUrl")) : checkLink(params), listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share(checkLink(params), listener);
    }

    private static String checkLink(Bundle params) {
        if (TextUtils.isEmpty(params.getString("title"))) {
            return "title";
        }
        return TextUtils.isEmpty(params.getString("targetUrl")) ? "targetUrl" : null;
    }

    private static String checkLocalImage(String path) {
        return path != null && new File(path).isFile() ? null : "imageLocalUrl";
    }

    private static void share(final String missing, final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (missing != null) {
                    listener.onError(new UiError(-6, "missing " + missing, null));
                    return;
                }
                try {
                    listener.onComplete(new JSONObject().put("ret", 0));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        this.expiresAtMillis = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public static void handleResultData(Intent data, IUiListener listener) {
    }

    private String deviceValue(String key) {
        SharedPreferences prefs = context.getSharedPreferences("tencent_" + appId, Context.MODE_PRIVATE);
        String value = prefs.getString(key, null);
        if (value == null) {
            value = UUID.randomUUID().toString().replace("-", "").toUpperCase();
            prefs.edit().putString(key, value).apply();
        }
        return value;
    }
}
