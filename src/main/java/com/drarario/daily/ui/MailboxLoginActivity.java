/*
 * Signs a user in with a mailbox name, to which a fixed "@gmail.com" suffix is added, and a
 * password. onCreate binds the views with ButterKnife, fills the name from the launching intent
 * when asked to, and attaches the listeners. A login tap checks the input locally, shows a loading
 * dialog and runs LoginAction with this activity as callback and request code 0. onResult parses
 * the token into fields and onComplete saves them and opens the main screen, so the saved token is
 * only as fresh as the last onResult.
 */
package com.drarario.daily.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarario.daily.BaseFragmentActivity;
import com.drarario.daily.MainThreadToaster;
import com.drarario.daily.Navigator;
import com.drarario.daily.R;
import com.drarario.daily.callback.RequestCallback;
import com.drarario.daily.request.LoginAction;
import com.drarario.daily.common.util.FileUtils;
import com.drarario.daily.view.LoadingDialog;
import com.drarario.daily.view.TitleBar;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class MailboxLoginActivity extends BaseFragmentActivity implements View.OnClickListener, RequestCallback {
    private static final String TAG = "MailboxLoginActivity";

    /**
     * Filled by ButterKnife.bind in onCreate; every method that touches these views must run after
     * that call.
     */
    @BindView(R.id.title_bar) TitleBar mTitleBar;
    @BindView(R.id.edit_login_mailbox_number) EditText mMailboxNumber;
    @BindView(R.id.mailbox_tail_number) TextView mTailNumber;
    @BindView(R.id.edit_login_mailbox_password) EditText mMailboxPassword;
    @BindView(R.id.imageview_login_mailbox_pasword_show) ImageView mPaswordShow;
    @BindView(R.id.text_login_mailbox_pasword_forget) TextView mPaswordForget;
    @BindView(R.id.text_login_mailbox_login) TextView mMailboxLogin;
    @BindView(R.id.text_login_mailbox_register) TextView mMailboxRegister;

    int maxNumberLength = 25;
    int minPasswordLength = 6;
    int maxPasswordLength = 16;

    /**
     * The wrappers are unboxed in updateLoginButton, so they must be set by initData before it
     * runs or it throws NullPointerException.
     */
    Boolean isRegistering;
    Boolean isNumberValid;
    Boolean isPasswordValid;

    /**
     * Created when the activity is constructed, but attached to the fields only in bindListeners.
     */
    TextWatcher numberWatcher = new MailboxNumberWatcher(this);
    TextWatcher passwordWatcher = new MailboxPasswordWatcher(this);

    /**
     * Used when the intent has no "action" extra; it leaves the name field empty.
     */
    private static final int DEFAULT_ACTION = 0;

    public static final int ACTION_REGISTER = 1;
    public static final int ACTION_FILL_NUMBER = 2;

    // 密码正则表达式：6-18位，只能是字母和数字，且须同时包含字母和数字
    public static final String PASSWORD_PATTERN = "^(?![0-9]+$)(?![a-zA-Z]+$)[a-zA-Z0-9]{6,18}";

    /**
     * Set only by onResult and read only by onComplete; they stay null and 0 until a response
     * parses.
     */
    private String accessToken;
    private String tokenType;
    private int expiresIn;

    private int action;
    private String mailboxNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN); // 取消设置Window全屏
        setContentView(R.layout.activity_mailbox_login);
        // Must precede the init calls below, which all dereference bound views.
        ButterKnife.bind(this);
        initTitleBar();
        showEmailSuffix();
        initData();
        bindListeners();
    }

    private void initTitleBar() {
        mTitleBar.setButtonEnable(true, false);
        ViewUtil.setFakeBold(mTitleBar.mTabTitleBar, true);
        mTitleBar.setTitleColor(R.color.color_333333);
        mTitleBar.setTitle(getResources().getString(R.string.tf_login));
    }

    private void showEmailSuffix() {
        // Display only; onClick appends the same literal itself when building the address.
        mTailNumber.setText("@gmail.com");
    }

    private void initData() {
        isRegistering = Boolean.FALSE;
        isNumberValid = Boolean.FALSE;
        isPasswordValid = Boolean.FALSE;

        action = getIntent().getIntExtra("action", DEFAULT_ACTION);
        mailboxNumber = getIntent().getStringExtra("mailbx");

        // Example: an intent with action 2 and "mailbx" set to "abc" puts "abc" in the name field;
        // any other action ignores the extra.
        if (action == ACTION_FILL_NUMBER) {
            mMailboxNumber.setText(mailboxNumber);
        }
    }

    private void bindListeners() {
        mMailboxNumber.addTextChangedListener(numberWatcher);
        mMailboxPassword.addTextChangedListener(passwordWatcher);
        mMailboxLogin.setOnClickListener(this);
        mPaswordForget.setOnClickListener(this);

        mTitleBar.setLeftClickListener(new MailboxActionClickListener(this));
        mMailboxRegister.setOnClickListener(new RegisterMailboxClickListener(this));
        mPaswordShow.setOnClickListener(new PasswordVisibilityListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_login_mailbox_login:
                // Both inputs are trimmed, so a field of only spaces counts as empty.
                String mailboxNumber = mMailboxNumber.getEditableText().toString().trim();
                String password = mMailboxPassword.getEditableText().toString().trim();
                // Checks run in order: empty, then shorter than 6, then the pattern. "abc12" gets
                // tf_password_is, "abcdef" passes the length but fails the pattern (letters only),
                // and "abc123" is sent.
                if (mailboxNumber.length() == 0 || password.length() == 0) {
                    MainThreadToaster.showToast(R.string.tf_nm_can_not_be_empty);
                } else if (password.length() < 6) {
                    MainThreadToaster.showToast(R.string.tf_password_is);
                } else if (!checkPassword(password)) {
                    MainThreadToaster.showToast(R.string.tf_password_mistake);
                } else {
                    // 登录请求
                    try {
                        LoadingDialog.show(this);
                        new LoginAction(this, (mailboxNumber + "@gmail.com"), password, this, 0).execute();
                    } catch (Exception e) {
                        Log.e(TAG, "SendVerificationCodeToPhone Err");
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.text_login_mailbox_pasword_forget:
                // The reset screen replaces this one rather than stacking on it.
                startActivity(new Intent(this, ResetPasswordForMailboxIDActivity.class));
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * 密码验证
     */
    private boolean checkPassword(String password) {
        // Pattern.matches needs the whole string to match, not just a prefix.
        if (Pattern.matches(PASSWORD_PATTERN, password)) {
            return true;
        }
        return false;
    }

    @Override
    public void onComplete(int action) {
        // Dismissed before the switch so the dialog closes for every request code.
        LoadingDialog.dismiss();
        switch (action) {
            case 0:
                // Marks the session before saving the token fields left by onResult.
                FileUtils.setLoggedIn(this);
                FileUtils.saveToken(this, accessToken, tokenType, expiresIn);
                Navigator.openMainActivity(activity);
                finish();
                break;
        }
    }

    @Override
    public void onError(int action, String error) {
        LoadingDialog.dismiss();
        switch (action) {
            case 0:
                // Any failure of code 0 is shown as an unknown user, whatever the error text.
                MainThreadToaster.showToast(R.string.tf_user_does_not_exist);
                break;
        }
    }

    @Override
    public void onResult(Object result, int action) {
        switch (action) {
            case 0:
                JSONObject object = null;
                try {
                    // String.valueOf turns a null result into "null", which fails to parse; a
                    // JSONException is only printed and keeps the earlier token values.
                    object = new JSONObject(String.valueOf(result));
                    accessToken = object.getString("access_token");
                    tokenType = object.getString("token_type");
                    expiresIn = object.getInt("expires_in");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back always goes to LoginActivity instead of the previous screen.
        returnToLogin();
    }

    final void returnToLogin() {
        // Sets the cancel result for any caller waiting on one, then starts LoginActivity and
        // closes this screen.
        setResult(Activity.RESULT_CANCELED);
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    final void updateLoginButton() {
        if (isNumberValid && isPasswordValid) {
            mMailboxLogin.setEnabled(true);
        } else {
            mMailboxLogin.setEnabled(true);
        }
    }
}
