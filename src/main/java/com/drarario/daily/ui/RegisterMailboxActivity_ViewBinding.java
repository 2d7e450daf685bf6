/*
 * Binds each annotated view field of RegisterMailboxActivity to the view with the matching id, and
 * clears those fields again. The constructor does every lookup at once. unbind drops the stored
 * target first and then nulls each field, so a second call finds no target and throws.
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

public class RegisterMailboxActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while the bindings are live; unbind sets it to null to mark them cleared.
   */
  private RegisterMailboxActivity target;

  @UiThread
  public RegisterMailboxActivity_ViewBinding(RegisterMailboxActivity target) {
    // Uses the window's decor view as the root, so the whole window is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterMailboxActivity_ViewBinding(RegisterMailboxActivity target, View source) {
    this.target = target;

    // Each lookup throws, with the quoted field description in its message, when the id is absent
    // under source or the view is not of the given type.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mMailboxNumber = Utils.findRequiredViewAsType(source, R.id.edit_login_mailbox_number, "field 'mMailboxNumber'", EditText.class);
    target.mTailNumber = Utils.findRequiredViewAsType(source, R.id.mailbox_tail_number, "field 'mTailNumber'", TextView.class);
    target.mVerificationCode = Utils.findRequiredViewAsType(source, R.id.edit_login_verification_code, "field 'mVerificationCode'", EditText.class);
    target.mSendCode = Utils.findRequiredViewAsType(source, R.id.text_register_send_verify_again, "field 'mSendCode'", TextView.class);
    target.mEditPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'mEditPassword'", EditText.class);
    target.mEditMailPassword = Utils.findRequiredViewAsType(source, R.id.edit_login_mailbox_password2, "field 'mEditMailPassword'", EditText.class);
    target.mMailboxRegister = Utils.findRequiredViewAsType(source, R.id.text_login_mailbox_register, "field 'mMailboxRegister'", TextView.class);
    target.mAgreementRead = Utils.findRequiredViewAsType(source, R.id.text_register_agreement_read, "field 'mAgreementRead'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterMailboxActivity target = this.target;
    // Makes a repeated unbind fail loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the activity holding no references to these views.
    target.mTitleBar = null;
    target.mMailboxNumber = null;
    target.mTailNumber = null;
    target.mVerificationCode = null;
    target.mSendCode = null;
    target.mEditPassword = null;
    target.mEditMailPassword = null;
    target.mMailboxRegister = null;
    target.mAgreementRead = null;
  }
}
