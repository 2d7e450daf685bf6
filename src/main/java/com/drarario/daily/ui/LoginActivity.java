/*
 * Login screen offering phone-and-password login plus QQ, Weibo, WeChat and Facebook
 * authorization. onClick validates input or starts an SDK flow. For QQ and Weibo the SDK listener
 * starts a login action, requestThirdPartyLogin sends a Facebook token, and WeChat only sends an
 * authorization request here. Each action reports back through RequestCallback with its request
 * code: onResult parses the token fields, then onComplete saves them and opens the main screen, so
 * the two share accessToken, tokenType and expiresIn and must run in that order. Third-party icons
 * appear only when the matching app is installed.
 */
package com.drarario.daily.ui;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.drarario.daily.BaseFragmentActivity;
import com.drarario.daily.FSApplication;
import com.drarario.daily.MainThreadToaster;
import com.drarario.daily.Navigator;
import com.drarario.daily.R;
import com.drarario.daily.callback.RequestCallback;
import com.drarario.daily.common.util.FileUtils;
import com.drarario.daily.handler.SafeHandler;
import com.drarario.daily.request.LoginAction;
import com.drarario.daily.request.LoginFacebookAction;
import com.drarario.daily.request.LoginQQAction;
import com.drarario.daily.request.LoginSinaAction;
import com.drarario.daily.view.LoadingDialog;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.Arrays;
import java.util.Locale;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseFragmentActivity implements View.OnClickListener, RequestCallback {

    private static final String TAG = "LoginActivity";

    int phoneLength = 11;
    int minPasswordLength = 6;
    int maxPasswordLength = 16;
    /**
     * Set by the first back press. While it is set, the next press leaves the app.
     */
    boolean exitPending = false;
    /**
     * Created with this activity when it is constructed and attached to the edit fields in
     * bindListeners.
     */
    TextWatcher phoneWatcher = new PhoneNumberWatcher(this);
    TextWatcher passwordWatcher = new PasswordWatcher(this);

    /**
     * Passed to every login action and matched in onResult, onComplete and onError,
     * so the values must stay distinct.
     */
    private static final int REQUEST_TYPE_PHONE = 0;
    private static final int REQUEST_TYPE_QQ = 1;
    private static final int REQUEST_TYPE_WEIBO = 2;
    private static final int REQUEST_TYPE_FACEBOOK = 3;

    /**
     * Written by onResult and read by onComplete. They keep the values from the last successful
     * parse.
     */
    private String accessToken;
    private String tokenType;
    private int expiresIn;

    /**
     * The lookaheads reject strings made only of digits or only of letters, and the class allows 6
     * to 18 ASCII letters or digits: "abc123" passes, while "123456", "abcdef" and "abc_12" fail.
     */
    public final static String PASSWORD_PATTERN = "^(?![0-9]+$)(?![a-zA-Z]+$)[a-zA-Z0-9]{6,18}";

    //微信登录
    private IWXAPI wxApi;

    // Facebook Callback Manager
    private CallbackManager facebookCallbackManager;

    /**
     * Created in initSdks and used to post the back-press reset.
     */
    private SafeHandler handler;

    //QQ登录
    private Tencent tencent;

    /**
     * 微博授权信息
     */
    private AuthInfo weiboAuthInfo;
    /**
     * 微博授权
     */
    private SsoHandler ssoHandler;

    /**
     * Set from the Weibo authorization bundle in WeiboLoginListener.onComplete.
     */
    private Oauth2AccessToken weiboAccessToken;

    @BindView(R.id.edit_login_phone_number) EditText mEtPhoneNumber;
    @BindView(R.id.edit_login_phone_password)
    EditText mEditPassword ;

    @BindView(R.id.text_login_phone_pasword_forget) TextView mPasswordForget;
    @BindView(R.id.text_login_phone_login) TextView mLogin;
    @BindView(R.id.text_login_phone_register)
    TextView mRegister;

    @BindView(R.id.imageview_weixin) ImageView mWeChat;
    @BindView(R.id.imageview_QQ) ImageView mIvQQ;
    @BindView(R.id.imageview_weibo) ImageView mIvWeibo;
    @BindView(R.id.imageview_facebook) ImageView mIvFacebook;
    @BindView(R.id.imageview_mailbox) ImageView mMailbox;

    /**
     * Boxed flags set to false in initSdks. updateLoginButton unboxes them, so they must be set
     * before it runs or it throws NullPointerException.
     */
    Boolean phoneValid;
    Boolean passwordValid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears fullscreen so the status bar shows on this screen.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_login);
        // Views must exist from setContentView before binding, and every step below uses the bound
        // views.
        ButterKnife.bind(this);

        //Facebook
        facebookCallbackManager = CallbackManager.Factory.create();

        //动态注册广播
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter finishFilter = new IntentFilter();
        // Registered with LocalBroadcastManager, so only broadcasts sent in-process through it
        // reach LoginFinishReceiver.
        finishFilter.addAction("android.intent.action.CART_BROADCAST");
        localBroadcastManager.registerReceiver(new LoginFinishReceiver(this), finishFilter);


        initTitleBar();
        updateThirdPartyIcons();
        initSdks();
        bindListeners();
    }

    private void initTitleBar() {
        titleBar.setButtonEnable(false, false);
        ViewUtil.setFakeBold(titleBar.mTabTitleBar, true);
        titleBar.setTitleColor(R.color.color_333333);
        titleBar.setTitle(getResources().getString(R.string.tf_login));
    }

    private void updateThirdPartyIcons() {
        // Each third-party icon is shown only when that app's package is installed. The checks run
        // once, in onCreate.
        if (FileUtils.isPackageInstalled(this, "com.tencent.mm")) {
            mWeChat.setVisibility(View.VISIBLE);
        } else {
            mWeChat.setVisibility(View.GONE);
        }

        if (FileUtils.isPackageInstalled(this, "com.tencent.mobileqq")) {
            mIvQQ.setVisibility(View.VISIBLE);
        } else {
            mIvQQ.setVisibility(View.GONE);
        }

        if (FileUtils.isPackageInstalled(this, "com.sina.weibo")) {
            mIvWeibo.setVisibility(View.VISIBLE);
        } else {
            mIvWeibo.setVisibility(View.GONE);
        }

        if (FileUtils.isPackageInstalled(this, "com.facebook.katana")) {
            mIvFacebook.setVisibility(View.VISIBLE);
        } else {
            mIvFacebook.setVisibility(View.GONE);
        }
        // The mailbox login is hidden when the language is Chinese and shown otherwise.
        if (isChineseLocale(context)) {
            mMailbox.setVisibility(View.GONE);
        } else {
            mMailbox.setVisibility(View.VISIBLE);
        }
    }

    private boolean isChineseLocale(Context con) {
        Locale l = con.getResources().getConfiguration().locale;
        String lang = l.getLanguage();
        // A locale such as zh_CN has language "zh", so the check passes; "en" fails.
        return lang.endsWith("zh");
    }

    private void initSdks() {
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        // Keeps an existing instance and creates one only on first use.
        if (tencent == null) {
            tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        }
        handler = new SafeHandler();
        // Both start false before bindListeners attaches the watchers.
        phoneValid = false;
        passwordValid = false;
    }

    private void bindListeners() {
        mEtPhoneNumber.addTextChangedListener(phoneWatcher);
        mEditPassword.addTextChangedListener(passwordWatcher);
        mLogin.setOnClickListener(this);
        mPasswordForget.setOnClickListener(this);
        mWeChat.setOnClickListener(this);
        mIvQQ.setOnClickListener(this);
        mIvWeibo.setOnClickListener(this);
        mIvFacebook.setOnClickListener(this);
        // Register and mailbox use their own listener objects instead of onClick.
        mRegister.setOnClickListener(new RegisterPhoneClickListener(this));
        mMailbox.setOnClickListener(new MailboxLoginClickListener(this));
    }

    /**
     * Every third-party branch shows LoadingDialog first. It is dismissed in onComplete or
     * onError, or in the SDK listener's error or cancel callbacks.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageview_QQ:
                LoadingDialog.show(this);
                // Results arrive in QqLoginListener, directly or through onActivityResult.
                tencent.login(this, "all", new QqLoginListener());
                break;
            case R.id.imageview_facebook:
                LoadingDialog.show(this);
                // The callback is registered after the login request. The result comes back
                // through onActivityResult, which hands it to facebookCallbackManager and so to
                // FacebookLoginCallback2.
                LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile"));
                LoginManager.getInstance().registerCallback(facebookCallbackManager, new FacebookLoginCallback2(this));
                break;
            case R.id.imageview_weibo:
                LoadingDialog.show(this);
                //创建授权认证信息
                weiboAuthInfo = new AuthInfo(LoginActivity.this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html", null);
                // A new handler is built on every tap, and onActivityResult forwards to whichever
                // one was created last.
                ssoHandler = new SsoHandler(LoginActivity.this, weiboAuthInfo);
                ssoHandler.a(new WeiboLoginListener());
                break;
            case R.id.imageview_weixin:
                LoadingDialog.show(this);
                // Checked again at tap time because icon visibility was set only in onCreate. If
                // the app is missing, only a toast is shown.
                if (FileUtils.isPackageInstalled(this, "com.tencent.mm")) {
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "toyfx_login";
                    wxApi.sendReq(req);
                } else {
                    MainThreadToaster.showToast(getResources().getString(R.string.tf_install_wechat));
                }
                break;
            case R.id.text_login_phone_pasword_forget:
                // The reset screen replaces this one, which is finished.
                startActivity(new Intent(this,ResetPasswordActivity.class));
                finish();
                break;
            case R.id.text_login_phone_login:
                String phone = mEtPhoneNumber.getEditableText().toString().trim();
                String password = mEditPassword.getEditableText().toString().trim();
                // Checks run in order and stop at the first failure: empty fields, phone length
                // 11, phone format, password shorter than 6, then the pattern. For example, an
                // 11-digit valid phone with password "abc12" fails at the length check and never
                // reaches the pattern.
                if (phone.length() != 0 && password.length() != 0) {
                    if (phone.length() != 11)  {
                        MainThreadToaster.showToast(R.string.tf_number_is_wrong);
                    } else {
                        if (!FileUtils.isPhoneNumber(phone)){
                            // A phone that has 11 characters but fails isPhoneNumber gets a
                            // message pointing to Facebook login instead of an error toast.
                            MainThreadToaster.showMessage("Non-Chinese mainland users are recommended to login directly by Facebook authorization. Please click Facebook icon below.");
                        }else {
                            if (password.length() < 6) {
                                MainThreadToaster.showToast(R.string.tf_password_is);
                            } else {
                                if(!isPasswordValid(password)){
                                    MainThreadToaster.showToast(R.string.tf_password_mistake);
                                }else{
                                    try {
                                        LoadingDialog.show(this);
                                        // Results arrive via onResult and
                                        // onComplete/onError with REQUEST_TYPE_PHONE.
                                        new LoginAction(this, phone, password, this, REQUEST_TYPE_PHONE).execute();
                                    } catch (Exception e) {
                                        Log.e(TAG, "SendVerificationCodeToPhone Err");
                                        e.printStackTrace();
                                    }
                                }

                            }
                        }
                    }
                } else {
                MainThreadToaster.showToast(R.string.tf_nm_can_not_be_empty);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 请求第三方平台登录-Facebook
     */
    void requestThirdPartyLogin(String accessToken) {
        // Sends the Facebook access token with REQUEST_TYPE_FACEBOOK. The result comes back
        // through onResult, then onComplete or onError.
        new LoginFacebookAction(context, this, REQUEST_TYPE_FACEBOOK, accessToken).execute();
    }

    /**
     * 6-18位字母+数字
     */
    private boolean isPasswordValid(String password) {
        return Pattern.matches(PASSWORD_PATTERN, password);
    }

    /**
     * All login types share one response shape: access_token, token_type and expires_in. A missing
     * key throws JSONException, which is only printed, so the fields keep earlier values that
     * onComplete then saves.
     */
    @Override
    public void onResult(Object dataObject, int requestCode) {
        if (requestCode == REQUEST_TYPE_PHONE) {
            try {
                // String.valueOf turns a null result into the text "null", which JSONObject
                // rejects with JSONException, so the fields stay unchanged.
                String info = String.valueOf(dataObject);
                JSONObject obj = new JSONObject(info);
                accessToken = obj.getString("access_token");
                tokenType = obj.getString("token_type");
                // getInt also accepts a numeric string such as "7200".
                expiresIn = obj.getInt("expires_in");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (requestCode == REQUEST_TYPE_QQ) {
            try {
                String info = String.valueOf(dataObject);
                JSONObject obj = new JSONObject(info);
                accessToken = obj.getString("access_token");
                tokenType = obj.getString("token_type");
                expiresIn = obj.getInt("expires_in");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (requestCode == REQUEST_TYPE_WEIBO) {
            try {
                String info = String.valueOf(dataObject);
                JSONObject obj = new JSONObject(info);
                accessToken = obj.getString("access_token");
                tokenType = obj.getString("token_type");
                expiresIn = obj.getInt("expires_in");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (requestCode == REQUEST_TYPE_FACEBOOK) {
            try {
                String info = String.valueOf(dataObject);
                JSONObject obj = new JSONObject(info);
                accessToken = obj.getString("access_token");
                tokenType = obj.getString("token_type");
                expiresIn = obj.getInt("expires_in");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onComplete(int requestCode) {
        // Dismissed first for every code, including codes that none of the branches match.
        LoadingDialog.dismiss();
        if (requestCode == REQUEST_TYPE_PHONE) {
            // Clearing before saving drops any earlier session. The saved values are whatever
            // onResult last parsed.
            FileUtils.clearLoginInfo(this);
            FileUtils.saveLoginInfo(this, accessToken, tokenType, expiresIn);
            Navigator.openMainActivity(activity);
            finish();
        } else if (requestCode == REQUEST_TYPE_QQ) {
            FileUtils.clearLoginInfo(this);
            FileUtils.saveLoginInfo(this, accessToken, tokenType, expiresIn);
            Navigator.openMainActivity(this);
            finish();
        } else if (requestCode == REQUEST_TYPE_WEIBO) {
            FileUtils.clearLoginInfo(this);
            FileUtils.saveLoginInfo(this, accessToken, tokenType, expiresIn);
            Navigator.openMainActivity(this);
            finish();
        } else if (requestCode == REQUEST_TYPE_FACEBOOK) {
            FileUtils.clearLoginInfo(this);
            FileUtils.saveLoginInfo(this, accessToken, tokenType, expiresIn);
            Navigator.openMainActivity(this);
            finish();
        }
    }

    @Override
    public void onError(int requestCode, String errMsg) {
        // errMsg is not shown. The toast depends only on the request type: one message for phone
        // login and a shared one for every third-party type.
        LoadingDialog.dismiss();
        if (requestCode == REQUEST_TYPE_PHONE) {
            MainThreadToaster.showToast(R.string.tf_user_does_not_exist);
        } else if (requestCode == REQUEST_TYPE_QQ) {
            MainThreadToaster.showToast(R.string.tf_toast_too_often);
        } else if (requestCode == REQUEST_TYPE_WEIBO) {
            MainThreadToaster.showToast(R.string.tf_toast_too_often);
        } else if (requestCode == REQUEST_TYPE_FACEBOOK) {
            MainThreadToaster.showToast(R.string.tf_toast_too_often);
        }
    }

    /**
     * QQ登录监听器
     */
    private class QqLoginListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            Log.e(TAG, "QQ登录成功");
            try {
                // response is cast to JSONObject. A missing openid, access_token or expires_in
                // ends in the catch, which only prints, so no server login starts.
                String openId = ((JSONObject) response).getString("openid");
                tencent.setOpenId(openId);
                // The SDK instance keeps the open id and token before the server login is
                // requested.
                tencent.setAccessToken(((JSONObject) response).getString("access_token"), ((JSONObject) response).getString("expires_in"));
                // QQ第三方平台登录
                String accessToken = ((JSONObject) response).getString("access_token");
                requestQqLogin(openId, accessToken);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(UiError uiError) {
            LoadingDialog.dismiss();
            Log.e(TAG, uiError.errorMessage);
        }

        @Override
        public void onCancel() {
            LoadingDialog.dismiss();
            Log.e(TAG, "授权取消");
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each result is offered to the Facebook manager and to the QQ SDK, whichever flow started
        // it.
        facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
        Tencent.onActivityResultData(requestCode, resultCode, data, new QqLoginListener());
        //回调监听代码
        if(requestCode==10100){
            if (resultCode == 11101) {
                Tencent.handleResultData(data, new QqLoginListener());
            }
        }
        //如果是新浪微博回调，就使用SsoHandler的authorizeCallBack回调
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode,data);
        }
    }
    /**
     * 刷新登录按钮状态
     */
    final void updateLoginButton() {
        // Unboxes both Boolean flags.
        if (phoneValid && passwordValid) {
            mLogin.setEnabled(true);
        } else {
            mLogin.setEnabled(true);
        }
    }

    /**
     * 返回键监听事件
     */
    @Override
    public void onBackPressed() {
        // The first press only warns and sets exitPending, and ResetRunnable is posted through
        // handler to run 2000 ms later. A second press before exitPending is cleared calls
        // exitApp.
        if (!exitPending) {
            exitPending = true;
            String appName = getString(R.string.app_name);
            MainThreadToaster.showToast(String.format(getString(R.string.s_exit_sure),appName));
            handler.postDelayed(new ResetRunnable(this), 2000L);
        } else {
            exitApp();
        }
    }
    private void exitApp() {
        try {
            // Sends the task to the back without finishing it. FSApplication.exit runs only when
            // this throws.
            moveTaskToBack(true);
        } catch (Exception e) {
            Log.e(TAG, "moveToBack: " + e);
            FSApplication.exit();
        }
    }

    /**
     * QQ登录请求
     */
    private void requestQqLogin(String openId, String accessToken) {
        // Results come back through onResult, then onComplete or onError, with REQUEST_TYPE_QQ.
        new LoginQQAction(context, this, REQUEST_TYPE_QQ, openId, accessToken).execute();
    }

    /**
     * 微博登录请求
     */
    private void requestWeiboLogin(String aid, String accessToken) {
        // Results come back through onResult, then onComplete or onError, with REQUEST_TYPE_WEIBO.
        new LoginSinaAction(context, this, REQUEST_TYPE_WEIBO, aid, accessToken).execute();
    }

    /**
     * Only a valid session starts the server login. Otherwise the failure is logged and shown.
     */
    class WeiboLoginListener implements WeiboAuthListener {

        @Override
        public void onComplete(Bundle values) {
            Log.e(TAG, "授权成功");
            weiboAccessToken = Oauth2AccessToken.parseAccessToken(values);
            if (weiboAccessToken.isSessionValid()) {
                String aid = weiboAccessToken.c();
                String accessToken = weiboAccessToken.d();
                requestWeiboLogin(aid, accessToken);
            } else {
                // The bundle's code, if any, is appended: code "abc" gives the failure text
                // followed by a new line and "Obtained the code: abc".
                String code = values.getString("code");
                String message = getString(R.string.s_grante_to_fail);
                if (!TextUtils.isEmpty(code)) {
                    message = message + "\nObtained the code: " + code;
                }
                LoadingDialog.dismiss();
                MainThreadToaster.showToast(message);
                Log.e(TAG, getString(R.string.s_grante_to_fail));
            }
        }
        @Override
        public void onWeiboException(WeiboException e) {
            LoadingDialog.dismiss();
            Log.e(TAG, "授权失败");
        }
        @Override
        public void onCancel() {
            LoadingDialog.dismiss();
            Log.e(TAG, "授权取消");
        }
    }
}
