/*
 * Runs sign-up by phone number. Sending a code needs a number that FileUtils.isPhoneNumber
 * accepts, that starts with "1" and is at least 11 characters long. Text watchers keep four boxed
 * flags that decide whether the register button is enabled; the phone flag requires exactly 11
 * characters. The field phoneNumber, captured at each send tap, feeds the register request and the
 * later login. confirmedPhone, read when the send completes, must equal the current text before
 * registration is sent. The three requests are chained through onComplete with the step keys, and
 * onResult parses the code key and the login token fields.
 */
package com.drarario.daily.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarario.daily.BaseFragmentActivity;
import com.drarario.daily.MainThreadToaster;
import com.drarario.daily.Navigator;
import com.drarario.daily.R;
import com.drarario.daily.callback.LoginCallback;
import com.drarario.daily.callback.RequestCallback;
import com.drarario.daily.common.util.FileUtils;
import com.drarario.daily.models.entity.CUser;
import com.drarario.daily.request.LoginAction;
import com.drarario.daily.request.RegisterAction;
import com.drarario.daily.request.SendVerificationCodeTask;
import com.drarario.daily.view.CustomProgressDialog;
import com.drarario.daily.view.TitleBar;
import com.umeng.analytics.MobclickAgent;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterPhoneActivity extends BaseFragmentActivity implements View.OnClickListener, RequestCallback, LoginCallback {
    private static final String TAG = "RegisterPhoneActivity";
    /**
     * Step keys echoed back to onResult, onComplete and onError. onError treats any key other than
     * sendCodeType and registerType as a login failure.
     */
    private static final int sendCodeType = 0;
    public static final int registerType = 1;
    /**
     * Passed to SendVerificationCodeTask as its last argument; no callback compares against it.
     */
    private static final int verifyType = 1 ;
    private static final int finishType = 3;
    /**
     * Pattern.matches must match the whole string: 6 to 18 ASCII letters or digits, and not all
     * digits or all letters. "pass12" passes, "123456" and "abcdef" fail.
     */
    public static final String passwordPattern = "^(?![0-9]+$)(?![a-zA-Z]+$)[a-zA-Z0-9]{6,18}"; // combined number and letter

    @BindView(R.id.edit_login_phone_number)
    EditText mEtPhoneNumber;
    @BindView(R.id.edit_login_verification_code)
    EditText mEditCode;
    @BindView(R.id.text_register_send_verify_again)
    TextView mSendCode;
    @BindView(R.id.edit_password)
    EditText mEditPassword;
    @BindView(R.id.edit_login_phone_password2)
    EditText mEditPasswords;
    @BindView(R.id.text_login_phone_register)
    TextView mRegister;
    @BindView(R.id.text_register_agreement_read)
    TextView mAgreementRead;

    /**
     * One flag per input, set by its watcher; all four must be true for updateRegisterButton to
     * enable the button.
     */
    Boolean phoneFilled;
    Boolean passwordFilled;
    Boolean codeFilled;
    Boolean confirmPasswordFilled;

    /**
     * phoneWatcher requires exactly this many characters; the send checks only require at least
     * this many.
     */
    int maxPhoneLength = 11;
    int minCodeLength = 6;
    int maxPasswordLength = 16;
    int minPasswordLength = 6;
    /**
     * Set on every send tap before any check, so it holds the last tapped text even when the
     * checks then rejected it. Register and login both read it.
     */
    private String phoneNumber;
    private String code;
    private String password;
    private String confirmPassword;
    /**
     * Trimmed phone text read when a send-code request completed; null until then.
     */
    private String confirmedPhone;
    /**
     * Key parsed from the send-code response and sent with the register request.
     */
    private String verifyKey;
    private String expiredAt;
    /**
     * Created in initFlags; onClick and the callbacks show and dismiss this same instance.
     */
    private CustomProgressDialog progressDialog;

    /**
     * Filled from the login response (finishType) in onResult.
     */
    private String accessToken;
    private String tokenType;
    private int expiresIn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_register);
        // Binding needs the layout set first, since it searches the window for each id.
        ButterKnife.bind(this);

        initViews();
        // Must come before bindListeners. That way the Boolean flags are non-null before any
        // watcher unboxes them, and progressDialog exists before any click.
        initFlags();
        bindListeners();
    }

    private void initViews() {
        titleBar.setButtonEnable(true, false);
        ViewUtil.setFakeBold(titleBar.mTabTitleBar, true);
        titleBar.setTitleColor(R.color.color_333333);
        titleBar.setTitle(getResources().getString(R.string.tf_register));

        // Starts disabled, selected and grey, the same state updateRegisterButton sets when any
        // flag is false.
        mRegister.setEnabled(false);
        mRegister.setSelected(true);
        mRegister.setTextColor(Color.parseColor("#44494D"));
    }

    private void initFlags() {
        progressDialog = new CustomProgressDialog(this);
        phoneFilled = false;
        passwordFilled = false;
        codeFilled = false;
        confirmPasswordFilled = false;
    }

    private void bindListeners() {
        mSendCode.setOnClickListener(this);
        mRegister.setOnClickListener(this);
        mAgreementRead.setOnClickListener(this);

        mEtPhoneNumber.addTextChangedListener(phoneWatcher);
        mEditCode.addTextChangedListener(codeWatcher);
        mEditPassword.addTextChangedListener(passwordWatcher);
        mEditPasswords.addTextChangedListener(confirmPasswordWatcher);

        titleBar.setLeftClickListener(new TitleBar.LeftClickListener() {
            @Override
            public void onClick(View v) {
                goBackToLogin();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_register_send_verify_again:
                phoneNumber = mEtPhoneNumber.getEditableText().toString().trim();

                // Checks run in order and each failure toasts and returns before any request or
                // dialog.
                if (phoneNumber.length() == 0) { // check empty number
                    MainThreadToaster.showToast(R.string.tf_edit_phone);
                    return;
                }
                // A number FileUtils.isPhoneNumber rejects gets a fixed English message instead of
                // a string resource.
                if (!FileUtils.isPhoneNumber(phoneNumber)) {
                    MainThreadToaster.showMessage("Non-Chinese mainland users are recommended to login directly by Facebook authorization");
                    return;
                }
                // The first character must be "1" and the length at least 11: "12345678901"
                // passes, "22345678901" and "1234567890" fail.
                if (!(phoneNumber.subSequence(0, 1).equals("1") && phoneNumber.length() >= 11)) {
                    MainThreadToaster.showToast(R.string.tf_number_is_wrong);
                    return;
                }
                try {
                    progressDialog.show();
                    // Re-enabled in onError, or by the countdown after a successful send.
                    mSendCode.setEnabled(false);
                    SendVerificationCodeTask sendCodeTask = new SendVerificationCodeTask(this, sendCodeType, this, phoneNumber, verifyType);
                    sendCodeTask.execute();
                } catch (Exception e) {
                    Log.e(TAG, "SendVerificationCodeToPhone Err");
                    e.printStackTrace();
                }
                break;

            case R.id.text_login_phone_register:
                // This local shadows the field: the confirmedPhone check uses the current text,
                // while the first check and the request use this.phoneNumber from the last send
                // tap.
                String phoneNumber = mEtPhoneNumber.getEditableText().toString().trim();
                code = mEditCode.getEditableText().toString().trim();
                password = mEditPassword.getEditableText().toString().trim();
                confirmPassword = mEditPasswords.getEditableText().toString().trim();

                // Also catches tapping register before any send, since the field is still null
                // then.
                if (this.phoneNumber == null || !this.phoneNumber.startsWith("1")) {
                    MainThreadToaster.showToast(R.string.tf_number_is_wrong);
                } else if (code.length() == 0) { // check empty code
                    MainThreadToaster.showToast(R.string.tf_edit_code);
                } else if (confirmedPhone == null) { // no code has been sent yet
                    MainThreadToaster.showToast(R.string.tf_code_error);
                } else if (!confirmedPhone.equals(phoneNumber)) { // check confirmed phoneNumber
                    MainThreadToaster.showToast(R.string.tf_number_mismatch);
                } else if (!isPasswordValid(password)) { // check password
                    MainThreadToaster.showToast(R.string.tf_toast_edit_password);
                } else if (!password.equals(confirmPassword)) { // check password
                    MainThreadToaster.showToast(R.string.tf_password_do_not_match);
                } else {
                    try {
                        progressDialog.show();
                        // The number sent is the one captured at the last send tap.
                        RegisterAction registerAction = new RegisterAction(this, registerType,
                                this, this.phoneNumber, verifyKey, code, password, confirmPassword);
                        registerAction.execute();
                    } catch (Exception e) {
                        Log.e(TAG, "Register Err");
                        e.printStackTrace();
                    }
                }
                break;

            case R.id.text_register_agreement_read:
                startActivity(new Intent(this, AgreementActivity.class));
                break;
        }
    }

    private boolean isPasswordValid(String mEditPassword) {
        return Pattern.matches(passwordPattern, mEditPassword);
    }

    @Override
    public void onResult(Object obj, int type) {
        // Parses the send-code key and, for the login step, the token fields. JSON errors are only
        // printed. Fields assigned before the failing key keep their new values; the rest keep
        // their old ones.
        if (type == sendCodeType) {
            try {
                JSONObject json = new JSONObject(String.valueOf(obj));
                verifyKey = json.getString("key");
                expiredAt = json.getString("expired_at");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if (type == finishType) {
            try {
                JSONObject json = new JSONObject(String.valueOf(obj));
                accessToken = json.getString("access_token");
                tokenType = json.getString("token_type");
                // getInt throws JSONException when "expires_in" is missing or not numeric, and
                // tokenType is already set by then.
                expiresIn = json.getInt("expires_in");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onComplete(int stepType) {
        // Dismissed on every step; the register branch shows it again for the login.
        progressDialog.dismiss();
        if (stepType == sendCodeType) { // SendVerificationCodeTask success
            // Read at completion, so text changed while the request ran is what must match later.
            confirmedPhone = mEtPhoneNumber.getEditableText().toString().trim();
            new Thread(new CountdownTask()).start();
            mSendCode.setEnabled(false);
        } else if (stepType == registerType) { // RegisterAction success
            progressDialog.show();
            // No local is in scope here, so this uses the field phoneNumber from the last send
            // tap.
            LoginAction loginAction = new LoginAction(RegisterPhoneActivity.this, phoneNumber, password, this, finishType);
            loginAction.execute();
        } else if (stepType == finishType) { // LoginAction success
            // Marks the session logged in, opens the main screen and finishes so back does not
            // return here.
            FileUtils.setLoggedIn(this);
            Navigator.openMainActivity(this);
            finish();
        }
    }

    @Override
    public void onError(int stepType, String msg) {
        progressDialog.dismiss();
        // Each branch re-enables the control its step used; msg is ignored and a fixed string
        // resource is shown instead.
        if (stepType == sendCodeType) { // SendVerificationCodeTask failed
            mSendCode.setEnabled(true);
            MainThreadToaster.showToast(R.string.tf_the_phone_exist);
        } else if (stepType == registerType) { // RegisterAction failed
            mRegister.setEnabled(true);
            MainThreadToaster.showToast(R.string.tf_code_error);
        } else { // LoginAction failed
            MainThreadToaster.showToast(R.string.tf_toast_request_error);
        }
    }

    @Override
    public void onUser(CUser user) {
        // Persists the user that the login reports.
        FileUtils.saveUser(this, user);
    }

    @Override
    public void onAccessToken(String err) {
        FileUtils.saveSToken(this, err);
    }

    @Override
    public void onLoginState(int type) {
        // A login state of 1 records a first-registration analytics event.
        if (type == 1) {
            MobclickAgent.onEvent(this, "register_channel_first");//自定义事件统计
        }
    }

    /**
     * Own thread. It sleeps one second before each post and sends 60 down to 0, 61 messages over
     * about 61 seconds. Interrupts are printed and the loop continues.
     */
    public class CountdownTask implements Runnable {
        @Override
        public void run() {
            for (int i = 60; i >= 0; i--) {
                try {
                    Thread.sleep(1000);
                    Message msg = new Message();
                    msg.what = i;
                    // The handler does all view updates on the main thread, where it was created
                    // with the activity.
                    countdownHandler.sendMessage(msg);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Exactly 11 characters: "1234567890" and "123456789012" leave the flag false.
            phoneFilled = s != null && s.length() == maxPhoneLength;
            updateRegisterButton();
        }

        @Override
        public void afterTextChanged(Editable s) {
            phoneFilled = s != null && s.length() == maxPhoneLength;
            updateRegisterButton();
        }
    };

    TextWatcher codeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Filled at 6 or more characters.
            codeFilled = s != null && s.length() >= minCodeLength;
            updateRegisterButton();
        }

        @Override
        public void afterTextChanged(Editable s) {
            codeFilled = s != null && s.length() >= minCodeLength;
            updateRegisterButton();
        }
    };

    TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Length only; the letter and digit rule is checked on click.
            passwordFilled = s != null && s.length() >= minPasswordLength;
            updateRegisterButton();
        }

        @Override
        public void afterTextChanged(Editable s) {
            passwordFilled = s != null && s.length() >= minPasswordLength;
            updateRegisterButton();
        }
    };

    TextWatcher confirmPasswordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Same minimum as the password; the two are compared only on click.
            confirmPasswordFilled = s != null && s.length() >= minPasswordLength;
            updateRegisterButton();
        }

        @Override
        public void afterTextChanged(Editable s) {
            confirmPasswordFilled = s != null && s.length() >= minPasswordLength;
            updateRegisterButton();
        }
    };

    final void updateRegisterButton() {
        // All four true gives an enabled, unselected button with white text; otherwise it is
        // disabled, selected and grey.
        if (phoneFilled && codeFilled && passwordFilled && confirmPasswordFilled) {
            mRegister.setEnabled(true);
            mRegister.setSelected(false);
            mRegister.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            mRegister.setEnabled(false);
            mRegister.setSelected(true);
            mRegister.setTextColor(Color.parseColor("#44494D"));
        }
    }

    Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            // Positive counts show the number with a seconds suffix; zero restores the label and
            // re-enables sending.
            if (what > 0) {
                mSendCode.setText(what + "秒");
            } else {
                mSendCode.setText(getString(R.string.tf_send_verify_again));
                mSendCode.setEnabled(true);
            }
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow goes back to login too, and the item is still passed to super.
        if (item.getItemId() == android.R.id.home) {
            goBackToLogin();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back always goes through goBackToLogin rather than the default behaviour.
        goBackToLogin();
    }

    final void goBackToLogin() {
        // Sets a cancelled result, starts LoginActivity, then finishes this screen.
        setResult(Activity.RESULT_CANCELED);
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }
}
