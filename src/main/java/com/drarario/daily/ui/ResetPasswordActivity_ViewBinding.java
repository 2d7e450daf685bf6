/*
 * Binds ResetPasswordActivity's six view fields. The constructor looks each view up by id under a
 * source view and stores it in the activity's package-visible field, and unbind sets them back to
 * null. One instance covers one bind and unbind cycle.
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

public class ResetPasswordActivity_ViewBinding implements Unbinder {
    private ResetPasswordActivity target;

    @UiThread
    public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target) {
        // With no source given, views are searched under the window's decor view, so
        // setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the quoted field if the id is missing
        // or the view has another type. A layout change that breaks a binding therefore fails
        // here, at bind time.
        target.mEtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.edit_login_phone_number, "field 'mEtPhoneNumber'", EditText.class);
        target.mEditCode = Utils.findRequiredViewAsType(source, R.id.edit_login_verification_code, "field 'mEditCode'", EditText.class);
        target.mSendCode = Utils.findRequiredViewAsType(source, R.id.text_register_send_verify_again, "field 'mSendCode'", TextView.class);
        target.mEditPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'mEditPassword'", EditText.class);
        target.mEditPassword2 = Utils.findRequiredViewAsType(source, R.id.edit_login_phone_password2, "field 'mEditPassword2'", EditText.class);
        target.mConfirm = Utils.findRequiredViewAsType(source, R.id.text_login_phone_register, "field 'mConfirm'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is cleared before the fields. A second unbind then finds it null and throws
        // IllegalStateException instead of touching the activity again.
        ResetPasswordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtPhoneNumber = null;
        target.mEditCode = null;
        target.mSendCode = null;
        target.mEditPassword = null;
        target.mEditPassword2 = null;
        target.mConfirm = null;
    }
}
