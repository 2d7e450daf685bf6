/*
 * Runs an email-based password reset in which the user types only the part before a fixed
 * "@gmail.com" suffix. onClick checks the input and starts SendMailboxCodeTask or
 * ResetPasswordForMailboxTask with this activity as the callback, each given the typed text plus
 * the suffix. onResult keeps the key from the code response. onComplete either records the mailbox
 * and starts a per-second countdown to countdownHandler, or after a reset opens
 * MailboxLoginActivity. LoadingDialog is shown before each request and dismissed in both
 * onComplete and onError.
 */
package com.drarario.daily.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarario.daily.BaseFragmentActivity;
import com.drarario.daily.MainThreadToaster;
import com.drarario.daily.R;
import com.drarario.daily.callback.RequestCallback;
import com.drarario.daily.request.ResetPasswordForMailboxTask;
import com.drarario.daily.request.SendMailboxCodeTask;
import com.drarario.daily.view.LoadingDialog;
import com.drarario.daily.view.TitleBar;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 重置密码
 *
 */

public class ResetPasswordForMailboxIDActivity extends BaseFragmentActivity implements View.OnClickListener, RequestCallback {

    private static final String TAG = "ResetPasswordActivity";

    /**
     * These codes are passed to each task and come back to the callbacks, which branch on them.
     */
    private static final int ACTION_SEND_CODE = 0;
    private static final int ACTION_CONFIRM = 1;

    /**
     * This class declares and binds its own mTitleBar, which initView and setListeners configure.
     */
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.edit_login_mailbox_number)
    EditText mMailboxNumber;
    @BindView(R.id.mailbox_tail_number)
    TextView mTailNumber;
    @BindView(R.id.edit_login_verification_code)
    EditText mVerificationCode;
    @BindView(R.id.text_register_send_verify_again)
    TextView mSendCode;
    @BindView(R.id.edit_password)
    EditText mEditPassword;
    @BindView(R.id.edit_login_mailbox_password2)
    EditText mEditMailPassword;
    @BindView(R.id.text_login_mailbox_register)
    TextView mConfirm;
    /**
     * The text typed before the suffix at the last send-code tap. After a reset, onComplete passes
     * it on to the login screen.
     */
    private String mailbox;
    /**
     * Set from the code response in onResult and sent unchanged with the reset request; null until
     * a code response parses.
     */
    private String key;
    private String expiredAt;

    /**
     * The mailbox field's text, without the suffix, read when the code request completes. Confirm
     * compares the current field against it, and while it is null the comparison fails.
     */
    private String sentMailbox;

    /**
     * These flags are boxed and start as null. initData sets them to false before
     * updateConfirmButton can unbox them.
     */
    Boolean mailboxValid;
    Boolean codeValid;
    Boolean passwordValid;
    Boolean password2Valid;


    int maxMailboxLength = 25;
    int minPasswordLength = 6;
    int maxPasswordLength = 16;
    int codeLength = 6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //显示状态栏
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_reset_password_for_mailbox_id);
        ButterKnife.bind(this);

        initView();

        initData();

        setListeners();
    }

    private void initView() {
        mTitleBar.setButtonEnable(true, false);
        ViewUtil.setFakeBold(mTitleBar.mTabTitleBar, true);
        mTitleBar.setTitleColor(R.color.color_333333);
        mTitleBar.setTitle(getResources().getString(R.string.tf_forget_password));

        // The fixed domain is shown next to the input, and both requests append the same text to
        // what the user typed.
        mTailNumber.setText("@gmail.com");

        mConfirm.setEnabled(false);
        mConfirm.setSelected(true);
        mConfirm.setTextColor(Color.parseColor("#44494D"));
    }

    private void initData() {

        mailboxValid = false;
        codeValid = false;
        passwordValid = false;
        password2Valid = false;
    }

    private void setListeners() {
        mSendCode.setOnClickListener(this);
        mConfirm.setOnClickListener(this);
        // The watchers are field initializers, so they exist before onCreate attaches them.
        mMailboxNumber.addTextChangedListener(mailboxWatcher);
        mVerificationCode.addTextChangedListener(codeWatcher);
        mEditPassword.addTextChangedListener(passwordWatcher);
        mEditMailPassword.addTextChangedListener(password2Watcher);

        // 上方标题栏后退、界面跳转
        mTitleBar.setLeftClickListener(new MailboxBackClickListener(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_login_mailbox_register: {
                // All four inputs are trimmed. The mailbox text is used only for the match check
                // below and, with the suffix added, for the request.
                String inputMailbox = mMailboxNumber.getEditableText().toString().trim();
                String code = mVerificationCode.getEditableText().toString().trim();
                String mPassword = mEditPassword.getEditableText().toString().trim();
                String mPassword2 = mEditMailPassword.getEditableText().toString().trim();

                // Checks stop at the first failure with a toast: non-empty code, mailbox equal to
                // the one the code went to, password pattern, then matching confirmation.
                if (code.length() == 0){
                    MainThreadToaster.showToast(R.string.tf_edit_code);
                    return;
                }
                if (! inputMailbox.equals(sentMailbox)) {
                    MainThreadToaster.showToast(R.string.tf_number_mismatch);
                    return;
                }
                if (! isPasswordValid(mPassword)){
                    MainThreadToaster.showToast(R.string.tf_toast_edit_password);
                    return;
                }
                if (! mPassword.equals(mPassword2)){
                    MainThreadToaster.showToast(R.string.tf_password_do_not_match);
                    return;
                }

                try {
                    LoadingDialog.show(this);
                    ResetPasswordForMailboxTask resetPasswordForMailboxTask = new ResetPasswordForMailboxTask(this,
                            ACTION_CONFIRM, this, inputMailbox + "@gmail.com", key, code, mPassword, mPassword2);
                    resetPasswordForMailboxTask.execute();
                } catch (Exception e) {
                    Log.e(TAG, "Register Err");
                    e.printStackTrace();
                }
                break;
            }
            case R.id.text_register_send_verify_again:
                mailbox = mMailboxNumber.getEditableText().toString().trim();

                // Send-code rejects only an empty field; any other text is sent with the suffix
                // added.
                if (mailbox.length() == 0){
                    MainThreadToaster.showToast(R.string.tf_edit_mailbox);
                    return;
                }

                try {
                    LoadingDialog.show(this);
                    // The button is disabled before the request. Only onError enables it again;
                    // after success it stays disabled.
                    mSendCode.setEnabled(false);
                    SendMailboxCodeTask sendMailboxCodeTask = new SendMailboxCodeTask(this,
                            ACTION_SEND_CODE, this, mailbox + "@gmail.com");
                    sendMailboxCodeTask.execute();
                } catch (Exception e) {
                    Log.e(TAG, "SendVerificationCodeToMailbox Err");
                    e.printStackTrace();
                }
                break;
        }
    }

    private boolean isPasswordValid(String password) {
        return Pattern.matches(PASSWORD_PATTERN, password);
    }

    @Override
    public void onComplete(int action) {
        // The dialog is dismissed for every action before branching.
        LoadingDialog.dismiss();
        if (action == ACTION_SEND_CODE){
            // The mailbox is recorded from the field at completion, so confirm matches against the
            // text present at that moment.
            sentMailbox = mMailboxNumber.getEditableText().toString().trim();
            CountdownRunnable countdownRunnable = new CountdownRunnable();
            new Thread(countdownRunnable).start();
            mSendCode.setEnabled(false);
        } else if (action ==ACTION_CONFIRM){
            // After a reset, opens MailboxLoginActivity with "action" set to 2 and the typed
            // mailbox under the "mailbx" key, then finishes this screen.
            Intent loginIntent = new Intent(this, MailboxLoginActivity.class);
            loginIntent.putExtra("action", 2);
            loginIntent.putExtra("mailbx", mailbox);
            startActivity(loginIntent);
            finish();
        }
    }

    @Override
    public void onError(int action, String reason) {
        LoadingDialog.dismiss();
        // A failed code request enables sending again, and a failed reset enables both buttons for
        // a retry. Any other action gets a generic toast.
        if(action == ACTION_SEND_CODE) {
            mSendCode.setEnabled(true);
            MainThreadToaster.showToast(R.string.tf_the_mailbox_exist);
        } else if(action == ACTION_CONFIRM) {
            mSendCode.setEnabled(true);
            mConfirm.setEnabled(true);
            MainThreadToaster.showToast(getResources().getString(R.string.tf_code_error));
        } else {
            MainThreadToaster.showToast(R.string.tf_toast_request_error);
        }
    }

    @Override
    public void onResult(Object response, int action){
        // Only the code response is parsed. "key" is read before "expired_at", so a response
        // missing only "expired_at" still updates key.
        if(action ==ACTION_SEND_CODE){
            try {
                JSONObject jsonObject = new JSONObject(String.valueOf(response));
                key = jsonObject.getString("key");
                expiredAt = jsonObject.getString("expired_at");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same rule as the phone screen: 6 to 18 ASCII letters or digits with at least one of each.
     * "pass12" matches; "password" and "123456" fail.
     */
    public static final String PASSWORD_PATTERN =
            "^(?![0-9]+$)(?![a-zA-Z]+$)[a-zA-Z0-9]{6,18}";
    TextWatcher mailboxWatcher = new MailboxTextWatcher(this);
    TextWatcher codeWatcher = new MailboxCodeTextWatcher(this);
    TextWatcher passwordWatcher = new MailboxPasswordTextWatcher(this);
    TextWatcher password2Watcher = new MailboxPassword2TextWatcher(this);
    /**
     * Receives the countdown messages that CountdownRunnable posts from its own thread.
     */
    Handler countdownHandler = new MailboxCountdownHandler(this);

    /**
     * Enables confirm with white text only when all four flags are true; otherwise it restores the
     * grey disabled style.
     */
    final void updateConfirmButton(){
        if (mailboxValid && passwordValid && codeValid && password2Valid){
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
    public void onBackPressed(){
        goToLogin();
    }

    /**
     * Back starts MailboxLoginActivity with no extras, marks the result cancelled and finishes.
     */
    final void goToLogin(){
        setResult(RESULT_CANCELED);
        Intent loginIntent = new Intent(this, MailboxLoginActivity.class);
        startActivity(loginIntent);
        finish();
    }

    /**
     * Sends 61 messages, one a second, with what going from 60 down to 0. An interrupt is printed
     * and the countdown continues.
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
