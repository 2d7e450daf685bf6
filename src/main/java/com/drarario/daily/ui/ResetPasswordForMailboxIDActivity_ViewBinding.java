/*
 * Binds ResetPasswordForMailboxIDActivity's eight view fields, including its title bar. The
 * constructor finds each view by id under a source view and stores it in the activity's
 * package-visible field, and unbind nulls them again so the activity no longer holds the views.
 */
package com.drarario.daily.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarario.daily.R;
import com.drarario.daily.view.TitleBar;

public class ResetPasswordForMailboxIDActivity_ViewBinding implements Unbinder {
    private ResetPasswordForMailboxIDActivity target;

    @UiThread
    public ResetPasswordForMailboxIDActivity_ViewBinding(ResetPasswordForMailboxIDActivity target) {
        // With no explicit source, lookup starts at the window's decor view, so the content view
        // must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ResetPasswordForMailboxIDActivity_ViewBinding(ResetPasswordForMailboxIDActivity target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the quoted field if its id is absent or the view
        // has a different type, so a layout mismatch fails at bind time, not on first use.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
        target.mMailboxNumber = Utils.findRequiredViewAsType(source, R.id.edit_login_mailbox_number, "field 'mMailboxNumber'", EditText.class);
        target.mTailNumber = Utils.findRequiredViewAsType(source, R.id.mailbox_tail_number, "field 'mTailNumber'", TextView.class);
        target.mVerificationCode = Utils.findRequiredViewAsType(source, R.id.edit_login_verification_code, "field 'mVerificationCode'", EditText.class);
        target.mSendCode = Utils.findRequiredViewAsType(source, R.id.text_register_send_verify_again, "field 'mSendCode'", TextView.class);
        target.mEditPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'mEditPassword'", EditText.class);
        target.mEditMailPassword = Utils.findRequiredViewAsType(source, R.id.edit_login_mailbox_password2, "field 'mEditMailPassword'", EditText.class);
        target.mConfirm = Utils.findRequiredViewAsType(source, R.id.text_login_mailbox_register, "field 'mConfirm'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ResetPasswordForMailboxIDActivity target = this.target;
        // Only the first unbind succeeds. It clears target before the fields, so a repeated call
        // throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.mMailboxNumber = null;
        target.mTailNumber = null;
        target.mVerificationCode = null;
        target.mSendCode = null;
        target.mEditPassword = null;
        target.mEditMailPassword = null;
        target.mConfirm = null;
    }
}
