package com.drarario.daily.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.drarario.daily.BaseFragmentActivity;
import com.drarario.daily.MainThreadToaster;
import com.drarario.daily.Navigator;
import com.drarario.daily.R;
import com.drarario.daily.callback.RequestCallback;
import com.drarario.daily.common.util.FileUtils;
import com.drarario.daily.logic.auth.AuthManager;
import com.drarario.daily.logic.share.wechat.WeChatShareActivity;
import com.drarario.daily.request.BindWeChatLoader;
import com.drarario.daily.request.WeChatLoginLoader;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WeChat opens this screen with the answer to a SendAuth request. The request's state tells the
 * login screen's request ("toyfx_login") from the profile's bind request ("toyfx_bind_wechat");
 * the auth code then goes to the server, and the waiting screen hears the outcome through the
 * local CART_BROADCAST. A request of AuthManager (the package name) has its code and openid handed
 * to AuthManager.
 */
public class WXEntryActivity extends BaseFragmentActivity implements IWXAPIEventHandler, RequestCallback {

    private static final String TAG = "WXEntryActivity";

    private static final int REQUEST_LOGIN = 0;
    private static final int REQUEST_BIND = 1;

    private IWXAPI wxApi;

    private String accessToken;
    private String tokenType;
    private int expiresIn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        if (!wxApi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    /**
     * Only a granted SendAuth answer goes on to the server. A cancel or a refusal lets the login
     * screen drop its loading dialog. A share's answer goes back to the share screen waiting for it.
     */
    @Override
    public void onResp(BaseResp resp) {
        Log.e(TAG, "onResp: " + resp.errCode);
        if (resp instanceof SendMessageToWX.Resp) {
            startActivity(new Intent(this, WeChatShareActivity.class).putExtras(getIntent()).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        }
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            SendAuth.Resp authResp = (SendAuth.Resp) resp;
            if ("toyfx_login".equals(authResp.state)) {
                new WeChatLoginLoader(this, this, REQUEST_LOGIN, authResp.code).execute();
                return;
            } else if ("toyfx_bind_wechat".equals(authResp.state)) {
                new BindWeChatLoader(this, this, REQUEST_BIND, authResp.code).execute();
                return;
            } else if (getPackageName().equals(authResp.state)) {
                AuthManager.getInstance().onWechatAuth(authResp.code, authResp.openId);
            }
        }
        sendCartBroadcast("messages", "dialog_hidden");
        finish();
    }

    /**
     * The login reply has the same shape as the other logins: access_token, token_type and
     * expires_in.
     */
    @Override
    public void onResult(Object result, int requestCode) {
        if (requestCode == REQUEST_LOGIN) {
            try {
                JSONObject obj = new JSONObject(String.valueOf(result));
                accessToken = obj.getString("access_token");
                tokenType = obj.getString("token_type");
                expiresIn = obj.getInt("expires_in");
            } catch (JSONException e) {
                accessToken = null;
                e.printStackTrace();
            }
        }
    }

    /**
     * A login saves the session as the login screen does, opens the main screen and closes the
     * login screen. A bind has the profile reload its bound accounts.
     */
    @Override
    public void onComplete(int requestCode) {
        if (requestCode == REQUEST_LOGIN && accessToken == null) {
            onError(requestCode, null);
            return;
        }
        if (requestCode == REQUEST_LOGIN) {
            FileUtils.getUserPreferencesEditor(this).clear().commit();
            FileUtils.setLoggedIn(this);
            FileUtils.saveToken(this, accessToken, tokenType, expiresIn);
            Navigator.openMainActivity(this);
            sendCartBroadcast("messages", "finish");
        } else if (requestCode == REQUEST_BIND) {
            sendCartBroadcast("personal", "refresh");
        }
        finish();
    }

    @Override
    public void onError(int requestCode, String errMsg) {
        if (requestCode == REQUEST_LOGIN) {
            MainThreadToaster.showToast(R.string.tf_toast_too_often);
            sendCartBroadcast("messages", "dialog_hidden");
        } else if (requestCode == REQUEST_BIND) {
            sendCartBroadcast("personal", "refresh");
        }
        finish();
    }

    private void sendCartBroadcast(String key, String value) {
        Intent intent = new Intent("android.intent.action.CART_BROADCAST");
        intent.putExtra(key, value);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
