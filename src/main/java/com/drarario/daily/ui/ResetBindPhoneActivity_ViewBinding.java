/*
 * Fills ResetBindPhoneActivity's five annotated view fields by id under a root view and clears
 * them in unbind. The one-argument constructor uses the activity window's decor view, so
 * setContentView must have run first. A missing or wrongly typed view makes ButterKnife's lookup
 * throw with the field name, and a second unbind throws.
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

public class ResetBindPhoneActivity_ViewBinding implements Unbinder {

    /**
     * Null after unbind; that null is what makes a repeated unbind throw.
     */
    private ResetBindPhoneActivity target;

    @UiThread
    public ResetBindPhoneActivity_ViewBinding(ResetBindPhoneActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ResetBindPhoneActivity_ViewBinding(ResetBindPhoneActivity target, View source) {
        this.target = target;

        // The quoted field name goes into the exception raised when this id is not found or has
        // another type.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
        target.mEtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.edittext_enter_phone_num, "field 'mEtPhoneNumber'", EditText.class);
        target.mEditCode = Utils.findRequiredViewAsType(source, R.id.edittext_enter_code, "field 'mEditCode'", EditText.class);
        target.mSendCode = Utils.findRequiredViewAsType(source, R.id.textview_send_code, "field 'mSendCode'", TextView.class);
        target.mTvReset = Utils.findRequiredViewAsType(source, R.id.textview_reset, "field 'mTvReset'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ResetBindPhoneActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so any later unbind call fails at the check above.
        this.target = null;

        // After this the activity's watchers and handler would find these fields null.
        target.mTitleBar = null;
        target.mEtPhoneNumber = null;
        target.mEditCode = null;
        target.mSendCode = null;
        target.mTvReset = null;
    }
}
