package com.drarario.daily.logic.auth;

import android.app.Activity;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Runs a third-party sign-in and hands its code to the AuthCallback.
 */
public class AuthManager {

    /** What a sign-in gives: its code, and for some platforms the user's openid. */
    public interface AuthCallback {

        void onAuthSuccess(String code);

        void onAuthSuccess(String code, String openid);
    }

    static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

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
     * Starts the sign-in of platform ("wechat").
     */
    public void authorize(Activity activity, String platform, AuthCallback callback) {
        if ("wechat".equals(platform)) {
            IWXAPI api = WXAPIFactory.createWXAPI(activity, WECHAT_APP_ID, true);
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = activity.getPackageName();
            if (api.sendReq(req)) {
                pendingCallback = callback;
            }
        }
    }
}
