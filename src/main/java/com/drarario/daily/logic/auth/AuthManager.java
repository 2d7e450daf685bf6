package com.drarario.daily.logic.auth;

import android.app.Activity;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * Runs a third-party sign-in and hands its code to the AuthCallback: QQ's and Weibo's access token
 * (the code-only form), WeChat's code and openid (the two-argument form, once its answer reaches
 * WXEntryActivity). A cancelled or failed sign-in calls nothing.
 */
public class AuthManager {

    /** What a sign-in gives: its code, and for some platforms the user's openid. */
    public interface AuthCallback {

        void onAuthSuccess(String code);

        void onAuthSuccess(String code, String openid);
    }

    static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    static final String WEIBO_APP_KEY = "YOUR_WEIBO_APP_KEY";

    private static AuthManager instance;

    /** The sign-in under way; its reply comes back through the platform's own activity. */
    AuthCallback pendingCallback;

    public static synchronized AuthManager getInstance() {
        if (instance == null) {
            instance = new AuthManager();
        }
        return instance;
    }

    /**
     * Starts the sign-in of platform ("qq", "wechat" or "sina").
     */
    public void authorize(Activity activity, String platform, final AuthCallback callback) {
        if ("qq".equals(platform)) {
            Tencent.createInstance(QQ_APP_ID, activity).login(activity, "all", new IUiListener() {
                @Override
                public void onComplete(Object response) {
                    callback.onAuthSuccess(((JSONObject) response).optString("access_token"));
                }

                @Override
                public void onError(UiError error) {
                }

                @Override
                public void onCancel() {
                }
            });
        } else if ("sina".equals(platform)) {
            AuthInfo authInfo = new AuthInfo(activity, WEIBO_APP_KEY, "https://api.weibo.com/oauth2/default.html", null);
            new SsoHandler(activity, authInfo).a(new WeiboAuthListener() {
                @Override
                public void onComplete(Bundle values) {
                    callback.onAuthSuccess(values.getString("access_token"));
                }

                @Override
                public void onWeiboException(WeiboException e) {
                }

                @Override
                public void onCancel() {
                }
            });
        } else if ("wechat".equals(platform)) {
            IWXAPI api = WXAPIFactory.createWXAPI(activity, WECHAT_APP_ID, true);
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = activity.getPackageName();
            if (api.sendReq(req)) {
                pendingCallback = callback;
            }
        }
    }

    /** WeChat's granted answer to the sign-in started here goes to its callback, once. */
    public void onWechatAuth(String code, String openid) {
        if (pendingCallback != null) {
            AuthCallback callback = pendingCallback;
            pendingCallback = null;
            callback.onAuthSuccess(code, openid);
        }
    }
}
