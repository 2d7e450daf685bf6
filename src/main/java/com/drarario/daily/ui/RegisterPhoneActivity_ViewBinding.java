/*
 * Binds RegisterPhoneActivity's seven annotated view fields to views by id and sets them back to
 * null on unbind. Binding happens all at once in the constructor. unbind clears the target before
 * the fields and throws if called again.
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

public class RegisterPhoneActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; null marks the bindings as cleared.
   */
  private RegisterPhoneActivity target;

  @UiThread
  public RegisterPhoneActivity_ViewBinding(RegisterPhoneActivity target) {
    // Searches from the window's decor view, covering everything in the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterPhoneActivity_ViewBinding(RegisterPhoneActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, when the id is missing under source or the view
    // has another type.
    target.mEtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.edit_login_phone_number, "field 'mEtPhoneNumber'", EditText.class);
    target.mEditCode = Utils.findRequiredViewAsType(source, R.id.edit_login_verification_code, "field 'mEditCode'", EditText.class);
    target.mSendCode = Utils.findRequiredViewAsType(source, R.id.text_register_send_verify_again, "field 'mSendCode'", TextView.class);
    target.mEditPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'mEditPassword'", EditText.class);
    target.mEditPasswords = Utils.findRequiredViewAsType(source, R.id.edit_login_phone_password2, "field 'mEditPasswords'", EditText.class);
    target.mRegister = Utils.findRequiredViewAsType(source, R.id.text_login_phone_register, "field 'mRegister'", TextView.class);
    target.mAgreementRead = Utils.findRequiredViewAsType(source, R.id.text_register_agreement_read, "field 'mAgreementRead'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterPhoneActivity target = this.target;
    // A second unbind throws here rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Leaves the activity holding no view references after unbinding.
    target.mEtPhoneNumber = null;
    target.mEditCode = null;
    target.mSendCode = null;
    target.mEditPassword = null;
    target.mEditPasswords = null;
    target.mRegister = null;
    target.mAgreementRead = null;
  }
}
