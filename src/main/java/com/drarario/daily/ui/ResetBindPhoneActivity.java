/*
 * Lets the user bind a new phone number by requesting a verification code and submitting it. Two
 * text watchers check input as it is typed and switch the send-code and reset buttons; onClick
 * checks it again and starts SendVerificationCodeTask or BindPhoneLoader. A send-code result
 * stores key, and its completion records boundPhone and starts a 60-second countdown on a
 * background thread that posts ticks to countdownHandler. Submitting needs the field to still hold
 * boundPhone; success returns result code 4 with the extra "bindSuccess" and finishes.
 */
package com.drarario.daily.ui;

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
import com.drarario.daily.R;
import com.drarario.daily.callback.RequestCallback;
import com.drarario.daily.request.BindPhoneLoader;
import com.drarario.daily.request.SendVerificationCodeTask;
import com.drarario.daily.view.CustomProgressDialog;
import com.drarario.daily.view.TitleBar;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetBindPhoneActivity extends BaseFragmentActivity implements View.OnClickListener, RequestCallback {

    /**
     * Tag for the error logs written when starting a request throws.
     */
    private static final String TAG = "ResetBindPhoneActivity";
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.edittext_enter_phone_num)
    EditText mEtPhoneNumber;
    @BindView(R.id.edittext_enter_code)
    EditText mEditCode;
    @BindView(R.id.textview_send_code)
    TextView mSendCode;
    @BindView(R.id.textview_reset)
    TextView mTvReset;
    /**
     * Request types passed to the tasks; they select the onResult, onComplete and onError
     * cases.
     */
    private static final int TYPE_SEND_CODE = 0;                    // 发送验证码
    private static final int TYPE_RESET = 1;                        // 重置手机号码
    private CustomProgressDialog progressDialog;                    // 进度条Dialog
    /**
     * Null until a send-code result has been parsed; sent with the code to BindPhoneLoader.
     */
    private String key;                                             // 请求验证码后返回的key，用于提交验证码
    private String expiredAt;                                       // 验证码过期时间
    private String phone;                                           // 输入的手机号码
    /**
     * Set only when a send-code request completes; the reset click compares the field with it, so
     * a number changed after sending cannot be submitted.
     */
    private String boundPhone;                                      // 已发送验证码的手机号码
    private String code;                                            // 输入的验证码
    /**
     * Boxed flags: initState sets both to false before the watchers are attached, because
     * updateResetButton unboxes them and unboxing null throws.
     */
    Boolean isPhoneValid;                                           // 手机号码是否有效
    Boolean isCodeValid;                                            // 验证码是否有效

    /**
     * A number must start with '1' and have at least this many characters.
     */
    int PHONE_LENGTH = 11;                                          // 手机号码位数
    /**
     * Code length must lie in 6..16: 5 characters is invalid, 6 and 16 are valid, 17 is invalid.
     */
    private int MIN_CODE_LENGTH = 6;                                // 验证码最小位数
    private int MAX_CODE_LENGTH = 16;                               // 验证码最大位数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_reset_bind_phone);
        ButterKnife.bind(this);
        // initTitleBar also starts the reset button disabled, with the same styling as
        // updateResetButton's disabled branch.
        initTitleBar();
        // Must precede bindListeners, since the watchers call updateResetButton, which reads the
        // flags.
        initState();
        bindListeners();
    }

    private void initTitleBar() {
        mTitleBar.setButtonEnable(true, false);
        ViewUtil.setFakeBold(mTitleBar.mTabTitleBar, true);
        mTitleBar.setTitleColor(R.color.color_333333);
        mTitleBar.setTitle(getResources().getString(R.string.tf_binding_phone));
        mTvReset.setEnabled(false);
        mTvReset.setSelected(true);
        mTvReset.setTextColor(Color.parseColor("#44494D"));
    }

    private void initState() {
        progressDialog = new CustomProgressDialog(this);
        isPhoneValid = false;
        isCodeValid = false;
    }

    private void bindListeners() {
        mSendCode.setOnClickListener(this);
        mTvReset.setOnClickListener(this);
        mEtPhoneNumber.addTextChangedListener(phoneWatcher);
        mEditCode.addTextChangedListener(codeWatcher);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textview_send_code:
                phone = mEtPhoneNumber.getEditableText().toString().trim();
                // Same rule as phoneWatcher: "2345..." or "1234" gets the wrong-number toast.
                if (phone.length() == 0) {
                    MainThreadToaster.showToast(R.string.tf_edit_phone);
                } else if (!phone.subSequence(0, 1).equals("1") || phone.length() < PHONE_LENGTH) {
                    MainThreadToaster.showToast(R.string.tf_number_is_wrong);
                } else {
                    try {
                        progressDialog.show();
                        // Disabled while the request is in flight; onError re-enables it, and
                        // after a sent code the countdown's end does.
                        mSendCode.setEnabled(false);
                        new SendVerificationCodeTask(this, TYPE_SEND_CODE, this, phone, 3).execute();
                    } catch (Exception e) {
                        Log.e(TAG, "SendVerificationCodeToPhone Err");
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.textview_reset:
                // This local shadows the field; it is compared with this.boundPhone below.
                String boundPhone = mEtPhoneNumber.getEditableText().toString().trim();
                code = mEditCode.getEditableText().toString().trim();
                // phone is the number captured at the last send-code click; if it was never
                // clicked phone is null, this check is skipped, and the later equals against a
                // null boundPhone fails with the mismatch toast.
                if (phone != null && !phone.subSequence(0, 1).equals("1")) {
                    MainThreadToaster.showToast(R.string.tf_number_is_wrong);
                } else if (code.length() == 0) {
                    MainThreadToaster.showToast(R.string.tf_edit_code);
                } else if (!boundPhone.equals(this.boundPhone)) {
                    MainThreadToaster.showToast(R.string.tf_number_mismatch);
                } else {
                    try {
                        progressDialog.show();
                        // Sends the number from the last send-code click, the key from its result
                        // and the entered code.
                        new BindPhoneLoader(this, TYPE_RESET, this, phone, key, code).execute();
                    } catch (Exception e) {
                        Log.e(TAG, "Register Err");
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    @Override
    public void onResult(Object result, int requestType) {
        switch (requestType) {
            case TYPE_SEND_CODE:
                try {
                    // The result is turned into a string and must hold "key" and "expired_at"; a
                    // parse failure only logs and leaves the earlier key in place.
                    JSONObject json = new JSONObject(String.valueOf(result));
                    key = json.getString("key");
                    expiredAt = json.getString("expired_at");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onComplete(int requestType) {
        // Dismissed before branching, for every request type.
        progressDialog.dismiss();
        switch (requestType) {
            case TYPE_SEND_CODE:
                // Records the number the code was sent to, for the check made on reset.
                boundPhone = mEtPhoneNumber.getEditableText().toString().trim();
                // The countdown thread posts values 60 down to 0, one per second, and the handler
                // keeps the field and button disabled until 0.
                new Thread(new CountdownRunnable()).start();
                mSendCode.setEnabled(false);
                break;
            case TYPE_RESET:
                Intent intent = new Intent();
                intent.putExtra("bindSuccess", R.string.tf_binding_success);
                // Returns result code 4 with a string resource id as the int extra.
                setResult(4, intent);
                finish();
                break;
        }
    }

    @Override
    public void onError(int requestType, String message) {
        progressDialog.dismiss();
        switch (requestType) {
            case TYPE_SEND_CODE:
                // Lets the user try again after a failed send.
                mSendCode.setEnabled(true);
                break;
            case TYPE_RESET:
                mTvReset.setEnabled(true);
                // Any failure of the bind request is reported as a code error.
                MainThreadToaster.showToast(R.string.tf_code_error);
                break;
            default:
                MainThreadToaster.showToast(R.string.tf_toast_request_error);
                break;
        }
    }

    /**
     * @desc 验证重置按钮是否可用
     */
    final void updateResetButton() {
        // The flags change only when a watcher sees non-empty text, so clearing a field keeps the
        // previous flag and button state.
        if (isPhoneValid && isCodeValid) {
            mTvReset.setEnabled(true);
            mTvReset.setSelected(false);
            mTvReset.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            mTvReset.setEnabled(false);
            mTvReset.setSelected(true);
            mTvReset.setTextColor(Color.parseColor("#44494D"));
        }
    }

    public class CountdownRunnable implements Runnable {
        @Override
        public void run() {
            // 61 iterations, each sleeping one second first: "60秒重试" appears after 1 s and the
            // reset to 0 after 61 s; an interrupt skips only that tick's message.
            for (int i = 60; i >= 0; i--) {
                try {
                    Thread.sleep(1000);
                    Message msg = new Message();
                    msg.what = i;
                    countdownHandler.sendMessage(msg);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * @desc 倒计时控制类
     */
    Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // At 0 the button returns and the phone field is re-enabled and cleared; the field
            // then no longer matches boundPhone, so a new code must be requested before reset.
            if (msg.what == 0) {
                mSendCode.setText("重新获取");
                mSendCode.setEnabled(true);
                mSendCode.setTextColor(Color.parseColor("#699DF6"));
                mEtPhoneNumber.setEnabled(true);
                mEtPhoneNumber.setText("");
            } else {
                // Each tick locks the phone field, so the number cannot change while a code is
                // being counted down.
                mSendCode.setText(msg.what + "秒重试");
                mEtPhoneNumber.setEnabled(false);
                mSendCode.setEnabled(false);
                mSendCode.setTextColor(Color.parseColor("#44494D"));
            }
        }
    };

    /**
     * @desc 监听手机号码输入框
     */
    TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            String phone = charSequence.toString();
            // Empty text is skipped, leaving isPhoneValid and the send button as they were.
            if (null != phone && phone.length() > 0) {
                String firstCharacter = phone.substring(0, 1);
                if (!firstCharacter.equals("1") || phone.length() < PHONE_LENGTH) {
                    isPhoneValid = false;
                    mSendCode.setEnabled(false);
                    mSendCode.setTextColor(getResources().getColor(R.color.color_999999));
                } else {
                    isPhoneValid = true;
                    mSendCode.setEnabled(true);
                    mSendCode.setTextColor(getResources().getColor(R.color.color_518bf1));
                }
                updateResetButton();
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    /**
     * @desc 监听验证码输入框
     */
    TextWatcher codeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            String code = charSequence.toString();
            if (null != code && code.length() > 0) {
                // Example: "12345" sets isCodeValid false, "123456" sets it true.
                if (code.length() < MIN_CODE_LENGTH || code.length() > MAX_CODE_LENGTH) {
                    isCodeValid = false;
                } else {
                    isCodeValid = true;
                }
                updateResetButton();
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };
}
