/*
 * Runs a phone-based password reset screen. The user first asks for a verification code for a
 * phone number, then sends that code with a new password typed twice. onClick checks the input and
 * starts one of two request tasks, passing this activity as the RequestCallback. onResult,
 * onComplete and onError then receive the outcome, told apart by the action constant. A successful
 * code request stores the returned key, remembers the number as sentPhone and starts a background
 * countdown that posts to countdownHandler once a second; a successful reset opens the main
 * screen.
 */
package com.drarario.daily.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.drarario.daily.callback.RequestCallback;
import com.drarario.daily.common.util.FileUtils;
import com.drarario.daily.request.ResetPasswordTask;
import com.drarario.daily.request.SendVerificationCodeTask;
import com.drarario.daily.view.CustomProgressDialog;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 重置密码
 *
 */

public class ResetPasswordActivity extends BaseFragmentActivity implements View.OnClickListener, RequestCallback {

    private static final String TAG = "RegisterPhoneActivity";

    /**
     * Request codes handed to each task and passed back to onResult, onComplete and onError, so
     * the callbacks can tell which request finished.
     */
    private static final int ACTION_CONFIRM = 1;
    private static final int ACTION_SEND_CODE = 2;

    @BindView(R.id.edit_login_phone_number)
    EditText mEtPhoneNumber;
    @BindView(R.id.edit_login_verification_code)
    EditText mEditCode;
    @BindView(R.id.text_register_send_verify_again)
    TextView mSendCode;
    @BindView(R.id.edit_password)
    EditText mEditPassword;
    @BindView(R.id.edit_login_phone_password2)
    EditText mEditPassword2;
    @BindView(R.id.text_login_phone_register)
    TextView mConfirm;

    /**
     * Trimmed copies of the inputs, taken when confirm or send-code is tapped; a send-code tap
     * overwrites phone only.
     */
    private String phone;
    private String code;
    private String password;
    private String password2;

    /**
     * The number the phone field held when the code request completed. Confirm refuses to go on
     * unless the current number equals it, and while it is still null (no code sent) String.equals
     * returns false.
     */
    private String sentPhone;
    /**
     * Set from the code response's "key" field in onResult and passed unchanged to
     * ResetPasswordTask. It stays null until a code response has parsed.
     */
    private String key;

    private String expiredAt;

    /**
     * These flags are boxed, so they start as null. initData sets all four to false, and
     * updateConfirmButton unboxes them, so calling it before initData would throw
     * NullPointerException.
     */
    Boolean phoneValid;
    Boolean codeValid;
    Boolean passwordValid;
    Boolean password2Valid;

    private CustomProgressDialog progressDialog;

    int phoneLength = 11;
    int minPasswordLength = 6;
    int maxPasswordLength = 16;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //显示状态栏
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_reset_password);
        // Binding must follow setContentView, because the views are looked up under the window's
        // decor view; until then the @BindView fields are null.
        ButterKnife.bind(this);

        // The order matters: initView and setListeners use the bound views, and initData creates
        // the dialog and sets the flags before any listener can fire.
        initView();

        initData();

        setListeners();
    }

    private void initView() {
        mTitleBar.setButtonEnable(true, false);
        ViewUtil.setFakeBold(mTitleBar.mTabTitleBar, true);
        mTitleBar.setTitleColor(R.color.color_333333);
        mTitleBar.setTitle(getResources().getString(R.string.tf_forget_password));

        // Confirm starts disabled, with the selected style and grey text. This is the same look
        // updateConfirmButton gives when any flag is false.
        mConfirm.setEnabled(false);
        mConfirm.setSelected(true);
        mConfirm.setTextColor(Color.parseColor("#44494D"));
    }

    private void initData() {
        progressDialog = new CustomProgressDialog(this);

        phoneValid = false;
        codeValid = false;
        passwordValid = false;
        password2Valid = false;
    }

    private void setListeners() {
        mSendCode.setOnClickListener(this);
        mConfirm.setOnClickListener(this);

        // The watcher fields are instance initializers, so they already exist when onCreate
        // attaches them here.
        mEtPhoneNumber.addTextChangedListener(phoneWatcher);
        mEditCode.addTextChangedListener(codeWatcher);
        mEditPassword.addTextChangedListener(passwordWatcher);
        mEditPassword2.addTextChangedListener(password2Watcher);

        // 上方标题栏后退、界面跳转
        mTitleBar.setLeftClickListener(new PhoneBackClickListener(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_login_phone_register:

                // All four inputs are trimmed, so leading and trailing spaces in a password are
                // dropped before it is checked and sent.
                phone = mEtPhoneNumber.getEditableText().toString().trim();
                code = mEditCode.getEditableText().toString().trim();
                password = mEditPassword.getEditableText().toString().trim();
                password2 = mEditPassword2.getEditableText().toString().trim();

                // The checks run in a fixed order and stop at the first failure with a toast:
                // phone format, non-empty code, phone equal to the number the code went to,
                // password pattern, then matching confirmation.
                if (!FileUtils.isPhoneNumber(phone)) {
                    MainThreadToaster.showToast(getResources().getString(R.string.tf_number_is_wrong));
                    return;
                }
                if (code.length() == 0){
                    MainThreadToaster.showToast(getResources().getString(R.string.tf_edit_code));
                    return;
                }
                if (!phone.equals(sentPhone)) {
                    MainThreadToaster.showToast(getResources().getString(R.string.tf_number_mismatch));
                    return;
                }
                if (! isPasswordValid(password)){
                    MainThreadToaster.showToast(getResources().getString(R.string.tf_toast_edit_password));
                    return;
                }
                if (! password.equals(password2)){
                    MainThreadToaster.showToast(getResources().getString(R.string.tf_password_do_not_match));
                    return;
                }

                try {
                    // The dialog is shown before execute; onComplete and onError both dismiss it.
                    progressDialog.show();
                    // The request carries the key kept from the code response, together with the
                    // typed phone, code and both passwords.
                    ResetPasswordTask resetPasswordTask = new ResetPasswordTask(this,
                            ACTION_CONFIRM, this, phone, key, code, password, password2);
                    resetPasswordTask.execute();
                } catch (Exception e) {
                    Log.e(TAG, "Register Err");
                    e.printStackTrace();
                }
                break;
            case R.id.text_register_send_verify_again:
                phone = mEtPhoneNumber.getEditableText().toString().trim();

                // Send-code needs only a non-empty, well-formed number. The empty check comes
                // first so that an empty field gets its own message.
                if (phone.length() == 0){
                    MainThreadToaster.showToast(getResources().getString(R.string.tf_edit_phone));
                    return;
                }
                if (!FileUtils.isPhoneNumber(phone)) {
                    MainThreadToaster.showToast(getResources().getString(R.string.tf_number_is_wrong));
                    return;
                }

                try {
                    progressDialog.show();
                    // The send button is disabled before the request starts. onError enables it
                    // again, while onComplete keeps it disabled.
                    mSendCode.setEnabled(false);
                    SendVerificationCodeTask sendVerificationCodeTask = new SendVerificationCodeTask(this,
                            ACTION_SEND_CODE, this, phone, 2);
                    sendVerificationCodeTask.execute();
                } catch (Exception e) {
                    Log.e(TAG, "SendVerificationCodeToPhone Err");
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Pattern.matches must match the whole string against PASSWORD_PATTERN, not just a part of it.
     */
    private boolean isPasswordValid(String password) {
        return Pattern.matches(PASSWORD_PATTERN, password);
    }

    @Override
    public void onResult(Object response, int action) {

        // Only the code response is parsed. If "key" is missing, neither field changes; if only
        // "expired_at" is missing, key has already been updated. The JSONException is just
        // printed.
        if(action == ACTION_SEND_CODE){
            try {
                JSONObject jsonObject = new JSONObject(String.valueOf(response));
                key = jsonObject.getString("key");
                expiredAt = jsonObject.getString("expired_at");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onComplete(int action) {
        // The progress dialog is dismissed for every action before the branches below run.
        progressDialog.dismiss();
        if (action == ACTION_SEND_CODE) {
            // sentPhone is read from the field when the request completes, not taken from the
            // value that was sent, so confirm compares against what the field held at that moment.
            sentPhone = mEtPhoneNumber.getEditableText().toString().trim();
            // The countdown runs on its own thread so that its one-second sleeps do not block the
            // UI thread.
            CountdownRunnable countdownRunnable = new CountdownRunnable();
            new Thread(countdownRunnable).start();
            mSendCode.setEnabled(false);
        } else if (action == ACTION_CONFIRM){
            // After a successful reset, control passes to Navigator and this screen is finished,
            // so Back does not return to it.
            Navigator.openMainActivity(mActivity);
            finish();
        }
    }

    @Override
    public void onError(int action,  String reason) {
        progressDialog.dismiss();
        // A failed code request enables sending again, and a failed reset enables both buttons so
        // the user can retry. Any other action code gets a generic request-error toast.
        if(action == ACTION_SEND_CODE) {
            mSendCode.setEnabled(true);
            MainThreadToaster.showToast(R.string.tf_toast_account_number_error);
        } else if(action == ACTION_CONFIRM) {
            mSendCode.setEnabled(true);
            mConfirm.setEnabled(true);
            MainThreadToaster.showToast(getResources().getString(R.string.tf_code_error));
        } else {
            MainThreadToaster.showToast(R.string.tf_toast_request_error);
        }
    }

    /**
     * The two lookaheads reject input made only of digits or only of letters; then 6 to 18 ASCII
     * letters or digits must follow. For example "abc123" matches, "123456" and "abcdef" fail, and
     * "ab1" is too short.
     */
    public static final String PASSWORD_PATTERN =
            "^(?![0-9]+$)(?![a-zA-Z]+$)[a-zA-Z0-9]{6,18}";
    /**
     * Receives the countdown messages that CountdownRunnable posts from its background thread.
     */
    Handler countdownHandler = new ResetPasswordCountdownHandler(this);

    TextWatcher phoneWatcher = new PhoneTextWatcher2(this);
    TextWatcher codeWatcher = new CodeTextWatcher2(this);
    TextWatcher passwordWatcher = new PasswordTextWatcher(this);
    TextWatcher password2Watcher = new Password2TextWatcher(this);


    /**
     * Enables confirm, with the unselected style and white text, only when all four flags are
     * true. Otherwise it restores the grey disabled look set in initView.
     */
    final void updateConfirmButton(){
        if (phoneValid && codeValid && passwordValid && password2Valid){
            mConfirm.setEnabled(true);
            mConfirm.setSelected(false);
            mConfirm.setTextColor(Color.parseColor("#FFFFFF"));
        } else{
            mConfirm.setEnabled(false);
            mConfirm.setSelected(true);
            mConfirm.setTextColor(Color.parseColor("#44494D"));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean rv = false;

        // The toolbar's home item takes the same path as Back, and returning true marks it
        // handled. Other items go to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                goToLogin();
                rv = true;
                break;
            default:
                rv = super.onOptionsItemSelected(item);
                break;
        }

        return rv;
    }

    @Override
    public void onBackPressed(){
        goToLogin();
    }

    /**
     * Back does not just close this screen. It marks the result cancelled for any caller, starts
     * LoginActivity, then finishes.
     */
    final void goToLogin(){
        setResult(RESULT_CANCELED);
        Intent loginIntent = new Intent(this, LoginActivity.class);
        startActivity(loginIntent);
        finish();
    }

    /**
     * Counts from 60 down to 0 and sleeps a second before each send, so the handler gets 61
     * messages whose what field is the count. The first is 60, after about 1 s, and the last is 0,
     * after about 61 s. An interrupt is caught and printed, and the loop goes on with the next
     * count.
     */
    public class CountdownRunnable implements Runnable {

        @Override
        public void run() {
            int count = 60;
            while (count >= 0) {
                try {
                    Thread.sleep(1000);
                    Message msg = new Message();
                    msg.what = count;
                    countdownHandler.sendMessage(msg);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                count--;
            }
        }
    }
}
