/*
 * Runs sign-up by email: the user types only the part before "@gmail.com", asks for a code, then
 * enters the code and the password twice. Four boxed flags, each kept by a text watcher, decide
 * whether the register button is enabled. Tapping the button runs further checks first; the chief
 * one is that the typed mailbox still equals confirmedMailbox, which is saved only when a
 * send-code request completes. The key parsed from that response goes into the register request. A
 * finished registration starts a login, and a finished login opens the main screen. A background
 * countdown re-enables the send button after about a minute.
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
import com.drarario.daily.request.MailboxRegisterAction;
import com.drarario.daily.request.SendMailboxCodeTask;
import com.drarario.daily.view.LoadingDialog;
import com.drarario.daily.view.TitleBar;
import com.umeng.analytics.MobclickAgent;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registration by mailbox has three requests: send a code, register, then log in. Each request
 * reports back through onResult, onComplete and onError, tagged with one of the step
 * keys below.
 */
public class RegisterMailboxActivity extends BaseFragmentActivity implements View.OnClickListener, RequestCallback, LoginCallback {
    private static final String TAG = "RegisterMailboxActivity";
    /**
     * Step keys handed to each request and echoed back to the callbacks; they must stay distinct,
     * because onComplete branches on them and onError treats any key other than the first two as a
     * login failure.
     */
    private static final int sendCodeType = 0;
    private static final int registerType = 1;
    private static final int finishType = 3;
    /**
     * Pattern.matches must match the whole string: 6 to 18 ASCII letters or digits, and the two
     * lookaheads reject input that is all digits or all letters. So "abc123" passes, "123456" and
     * "abcdef" fail, and "ab12" fails on length.
     */
    public static final String passwordPattern = "^(?![0-9]+$)(?![a-zA-Z]+$)[a-zA-Z0-9]{6,18}"; // combined number and letter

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
    TextView mMailboxRegister;
    @BindView(R.id.text_register_agreement_read)
    TextView mAgreementRead;

    /**
     * One flag per input field, each set by that field's watcher; updateRegisterButton enables the
     * button only when all four are true.
     */
    Boolean mailboxFilled;
    Boolean passwordFilled;
    Boolean codeFilled;
    Boolean mailPasswordFilled;

    /**
     * Trimmed mailbox text, without the domain, read when the last send-code request completed. It
     * stays null until then, and the register branch reports that as a code error.
     */
    private String confirmedMailbox;
    /**
     * Trimmed text captured when send was tapped; the login after registration uses it with the
     * domain appended, not whatever the field holds by then.
     */
    private String sentMailbox;
    private String mailPassword;
    private String verificationCode;
    private String password;
    int maxMailboxLength = 25;
    /**
     * Thresholds the watchers apply: a code counts as filled at 6 characters and each password at
     * 6. The full password rule is checked only on click.
     */
    int minCodeLength = 6;
    int maxPasswordLength = 16;
    int minPasswordLength = 6;
    /**
     * Key from the send-code response; it is sent with the register request alongside the typed
     * code.
     */
    private String verifyKey;
    private String expiredAt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_register_mailbox);
        // Binding looks up views in the window, so it must follow setContentView or the lookups
        // find nothing.
        ButterKnife.bind(this);

        initViews();
        // Must run before bindListeners. Otherwise a watcher could call updateRegisterButton while
        // the Boolean flags are still null, and unboxing them would throw NullPointerException.
        initFlags();
        bindListeners();
    }

    private void initViews() {
        mTitleBar.setButtonEnable(true, false);
        ViewUtil.setFakeBold(mTitleBar.mTabTitleBar, true);
        mTitleBar.setTitleColor(R.color.color_333333);
        mTitleBar.setTitle(getResources().getString(R.string.tf_register));
        // Shows the domain that every request appends to the typed mailbox.
        mTailNumber.setText("@gmail.com");

        // The button starts disabled, selected and grey; updateRegisterButton toggles these same
        // three properties.
        mMailboxRegister.setEnabled(false);
        mMailboxRegister.setSelected(true);
        mMailboxRegister.setTextColor(Color.parseColor("#44494D"));
    }

    private void initFlags() {
        mailboxFilled = false;
        passwordFilled = false;
        codeFilled = false;
        mailPasswordFilled = false;
    }

    private void bindListeners() {
        mSendCode.setOnClickListener(this);
        mMailboxRegister.setOnClickListener(this);
        mAgreementRead.setOnClickListener(this);

        mMailboxNumber.addTextChangedListener(mailboxWatcher);
        mVerificationCode.addTextChangedListener(codeWatcher);
        mEditPassword.addTextChangedListener(passwordWatcher);
        mEditMailPassword.addTextChangedListener(mailPasswordWatcher);

        mTitleBar.setLeftClickListener(new TitleBar.LeftClickListener() {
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
                // Kept in a field because the login in onComplete reuses it; an empty value shows
                // a toast and sends nothing.
                sentMailbox = mMailboxNumber.getEditableText().toString().trim();
                if (sentMailbox.length() == 0) { // check empty number
                    MainThreadToaster.showToast(R.string.tf_edit_mailbox);
                    return;
                }
                try {
                    LoadingDialog.show(this);
                    // Re-enabled in onComplete or onError once the request reports back.
                    mSendCode.setEnabled(false);
                    SendMailboxCodeTask sendCodeTask = new SendMailboxCodeTask(this, sendCodeType, this, sentMailbox + "@gmail.com");
                    sendCodeTask.execute();
                } catch (Exception e) {
                    Log.e(TAG, "SendVerificationCodeToMailbox Err");
                    e.printStackTrace();
                }
                break;

            case R.id.text_login_mailbox_register:
                // This is the current text, compared below with confirmedMailbox, so a mailbox
                // edited after the code was sent gets the mismatch toast.
                String mailboxNumber = mMailboxNumber.getEditableText().toString().trim();
                verificationCode = mVerificationCode.getEditableText().toString().trim();
                password = mEditPassword.getEditableText().toString().trim();
                mailPassword = mEditMailPassword.getEditableText().toString().trim();

                // Checks run in order and only the first failure is shown; the register request
                // goes out only when every check passes.
                if (verificationCode.length() == 0) { // check empty code
                    MainThreadToaster.showToast(R.string.tf_edit_code);
                } else if (confirmedMailbox == null) { // no code has been sent yet
                    MainThreadToaster.showToast(R.string.tf_code_error);
                } else if (!confirmedMailbox.equals(mailboxNumber)) { // check confirmed mailboxNumber
                    MainThreadToaster.showToast(R.string.tf_number_mismatch);
                } else if (!isPasswordValid(password)) { // check password
                    MainThreadToaster.showToast(R.string.tf_toast_edit_password);
                } else if (!password.equals(mailPassword)) { // check password
                    MainThreadToaster.showToast(R.string.tf_password_do_not_match);
                } else {
                    try {
                        LoadingDialog.show(this);
                        // verifyKey comes from the send-code response parsed in onResult.
                        MailboxRegisterAction mailboxRegisterAction = new MailboxRegisterAction(this, registerType, this, mailboxNumber + "@gmail.com", verifyKey, verificationCode, password, mailPassword);
                        mailboxRegisterAction.execute();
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

    /**
     * Returns true only when the whole input matches passwordPattern.
     */
    private boolean isPasswordValid(String mEditPassword) {
        return Pattern.matches(passwordPattern, mEditPassword);
    }

    @Override
    public void onResult(Object obj, int type) {
        // Only the send-code step carries data used here. The response is turned into a string and
        // parsed. verifyKey is assigned before expiredAt, so a response missing only "expired_at"
        // still updates the key. A response missing "key" leaves the earlier value, which is null
        // on the first try.
        if (type == sendCodeType) {
            try {
                JSONObject json = new JSONObject(String.valueOf(obj));
                verifyKey = json.getString("key");
                expiredAt = json.getString("expired_at");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onLoginState(int type) {
        // A login state of 1 records a first-registration analytics event; other values record
        // nothing.
        if (type == 1) {
            MobclickAgent.onEvent(this, "register_channel_first");//自定义事件统计
        }
    }

    @Override
    public void onComplete(int stepType) {
        // The dialog is dismissed for every step; the register branch shows it again for the login
        // that follows.
        LoadingDialog.dismiss();
        if (stepType == sendCodeType) { // SendMailboxCodeTask success
            // Reads the field at completion, so text edited while the request was in flight is
            // what gets confirmed.
            confirmedMailbox = mMailboxNumber.getEditableText().toString().trim();
            // The countdown thread re-enables the button at zero through countdownHandler; until
            // then it stays disabled.
            new Thread(new CountdownTask()).start();
            mSendCode.setEnabled(false);
        } else if (stepType == registerType) { // MailboxRegisterAction success
            LoadingDialog.show(this);
            // Tagged finishType, so this login's success lands in the last branch. It uses
            // sentMailbox plus the domain together with the password checked on click.
            new LoginAction(RegisterMailboxActivity.this, sentMailbox + "@gmail.com", password, this, finishType).execute();
        } else if (stepType == finishType) { // LoginAction success
            // finish() removes this screen so back from the main screen does not return to
            // registration.
            FileUtils.setLoggedIn(this);
            Navigator.openMainActivity(this);
            finish();
        }
    }

    @Override
    public void onError(int stepType, String msg) {
        LoadingDialog.dismiss();
        // Each branch restores the control its step used and shows a toast; msg is not displayed.
        if (stepType == sendCodeType) { // SendMailboxCodeTask failed
            mSendCode.setEnabled(true);
            MainThreadToaster.showToast(R.string.tf_the_mailbox_exist);
        } else if (stepType == registerType) { // MailboxRegisterAction failed
            mMailboxRegister.setEnabled(true);
            MainThreadToaster.showToast(R.string.tf_code_error);
        } else { // LoginAction failed
            MainThreadToaster.showToast(R.string.tf_toast_request_error);
        }
    }

    @Override
    public void onUser(CUser user) {
        // Persists the user object the login reports.
        FileUtils.saveUser(this, user);
    }

    @Override
    public void onAccessToken(String err) {
        // Stores the string passed in through FileUtils.saveSToken.
        FileUtils.saveSToken(this, err);
    }

    /**
     * Runs on its own thread. It sleeps first, then posts i from 60 down to 0: 61 messages, "60"
     * after one second and 0 after about 61 seconds. An interrupt is only printed and the loop
     * goes on.
     */
    public class CountdownTask implements Runnable {
        @Override
        public void run() {
            for (int i = 60; i >= 0; i--) {
                try {
                    Thread.sleep(1000);
                    Message msg = new Message();
                    msg.what = i;
                    // Views are never touched on this thread; only the handler, which runs on the
                    // main thread where the activity created it, changes them.
                    countdownHandler.sendMessage(msg);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The mailbox counts as filled once it is non-empty. Both callbacks recompute the flag the
     * same way, so either one alone keeps the button current.
     */
    TextWatcher mailboxWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            mailboxFilled = s != null && s.length() > 0;
            updateRegisterButton();
        }

        @Override
        public void afterTextChanged(Editable s) {
            mailboxFilled = s != null && s.length() > 0;
            updateRegisterButton();
        }
    };

    /**
     * Filled at 6 or more characters: "12345" leaves the button off, "123456" sets the flag.
     */
    TextWatcher codeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            codeFilled = s != null && s.length() >= minCodeLength;
            updateRegisterButton();
        }

        @Override
        public void afterTextChanged(Editable s) {
            codeFilled = s != null && s.length() >= minCodeLength;
            updateRegisterButton();
        }
    };

    /**
     * Checks length only; letters and digits are checked on click by isPasswordValid.
     */
    TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            passwordFilled = s != null && s.length() >= minPasswordLength;
            updateRegisterButton();
        }

        @Override
        public void afterTextChanged(Editable s) {
            passwordFilled = s != null && s.length() >= minPasswordLength;
            updateRegisterButton();
        }
    };

    /**
     * The confirmation field uses the same 6-character minimum; equality with the password is
     * checked on click.
     */
    TextWatcher mailPasswordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            mailPasswordFilled = s != null && s.length() >= minPasswordLength;
            updateRegisterButton();
        }

        @Override
        public void afterTextChanged(Editable s) {
            mailPasswordFilled = s != null && s.length() >= minPasswordLength;
            updateRegisterButton();
        }
    };

    /**
     * All four flags true gives an enabled, unselected button with white text; any false flag
     * gives the disabled, selected, grey state from initViews.
     */
    final void updateRegisterButton() {
        if (mailboxFilled && codeFilled && passwordFilled && mailPasswordFilled) {
            mMailboxRegister.setEnabled(true);
            mMailboxRegister.setSelected(false);
            mMailboxRegister.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            mMailboxRegister.setEnabled(false);
            mMailboxRegister.setSelected(true);
            mMailboxRegister.setTextColor(Color.parseColor("#44494D"));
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
    public void onBackPressed() {
        // Replaces the default back behaviour so back always reopens the mailbox login screen.
        goBackToLogin();
    }

    final void goBackToLogin() {
        // Marks the result as cancelled for any caller, opens MailboxLoginActivity, then finishes
        // this screen.
        setResult(Activity.RESULT_CANCELED);
        startActivity(new Intent(this, MailboxLoginActivity.class));
        finish();
    }
}
