/*
 * Edits either the signature or the nickname, depending on the "flag" extra. "selfInfo" shows the
 * signature field; any other value shows the nickname field. The field is filled from the
 * "content" extra unless that extra equals the prompt text, and a text watcher is attached. The
 * title bar's right button calls submit. submit trims the entry and returns it as "result" with
 * RESULT_OK, except that nicknames shorter than three characters are rejected with a toast.
 */
package com.drarario.daily.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarario.daily.BaseFragmentActivity;
import com.drarario.daily.MainThreadToaster;
import com.drarario.daily.R;

/**
 * 编辑用户信息
 * 
 */
public class EditUserInfoActivity extends BaseFragmentActivity {

    /**
     * Set in setupInput and read again in submit; a missing "flag" extra makes the equals calls
     * throw NullPointerException.
     */
    private String               flag;

    @BindView(R.id.edittext_username)
    EditText                     mUserName;

    @BindView(R.id.edittext_selfintro)
    EditText                     mSelfIntro;

    int                          maxUserNameLength = 12;

    int                          maxSelfIntroLength = 100;

    private boolean              firstInput    = true;

    /**
     * Both watchers are built when the field is initialized, each holding this activity; only the
     * one for the visible field gets attached.
     */
    TextWatcher selfIntroWatcher = new SelfIntroWatcher(this);

    TextWatcher userNameWatcher = new UserNameWatcher(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_edit_user_info);

        ButterKnife.bind(this);

        // Asks for the soft keyboard to be shown when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        setupTitleBar();
        setupInput();
        setupSubmit();
    }

    private void setupTitleBar() {

        titleBar.setButtonEnable(true, true);
        ViewUtil.setFakeBold(titleBar.mTabTitleBar, true);
        titleBar.setTitleColor(R.color.color_333333);
        titleBar.setRightButtonText(getResources().getString(R.string.tf_finish));
        titleBar.setRightButtonTextColor(R.color.color_333333);
    }

    private void setupInput() {

        flag = getIntent().getStringExtra("flag");
        String content = getIntent().getStringExtra("content");

        if (flag.equals("selfInfo")) {
            titleBar.setTitle(getResources().getString(R.string.tf_signature));
            mUserName.setVisibility(View.GONE);
            mSelfIntro.setVisibility(View.VISIBLE);

            // Content equal to the prompt string counts as empty and is not copied in; a missing
            // "content" extra throws here.
            if (!content.equals(getResources().getString(R.string.tf_enter_your_signature))) {
                mSelfIntro.setText(content);
                // Puts the cursor at the end of the prefilled text.
                mSelfIntro.setSelection(content.length());
            }
            mSelfIntro.addTextChangedListener(selfIntroWatcher);
        } else {
            titleBar.setTitle(getResources().getString(R.string.tf_nickname));// 昵称
            mUserName.setVisibility(View.VISIBLE);
            mSelfIntro.setVisibility(View.GONE);
            if (!content.equals(getResources().getString(R.string.tf_please_enter_nickname))) {
                mUserName.setText(content);
                mUserName.setSelection(content.length());
            }
            // The watcher is attached after the prefill, so the initial setText does not reach it.
            mUserName.addTextChangedListener(userNameWatcher);
        }
    }

    private void setupSubmit() {

        titleBar.setRightClickListener(new SubmitClickListener(this));
    }

    final void submit() {

        Intent intent = new Intent();
        // Always replaced by one of the two branches below.
        String result = "";
        if (flag.equals("selfInfo")) {
            result = mSelfIntro.getEditableText().toString().trim();
        } else {
            result = mUserName.getEditableText().toString().trim();
            // The length is checked after trimming; for example, "  ab " becomes "ab", length 2,
            // so the toast shows and the screen stays open.
            if (result.length() < 3) {
                MainThreadToaster.showToast(getResources().getString(R.string.tf_toast_edit_nickname));
                return;
            }
        }
        intent.putExtra("result", result);
        setResult(Activity.RESULT_OK, intent);
        // Hides the keyboard before the activity closes.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        EditUserInfoActivity.this.finish();
    }
}
