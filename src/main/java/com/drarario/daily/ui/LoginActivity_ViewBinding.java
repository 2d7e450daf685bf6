/*
 * Binds LoginActivity's view fields by id from a root view and clears them again in unbind. The
 * one-argument constructor uses the window's decor view as that root, so it must run after
 * setContentView. Each lookup goes through findRequiredViewAsType, which throws when a view is
 * missing or has another type and puts the quoted field name in the message. unbind nulls every
 * field it set and can run once.
 */
package com.drarario.daily.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarario.daily.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null marks the bindings as already released.
   */
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // The ids match the BindView annotations on LoginActivity's fields.
    target.mEtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.edit_login_phone_number, "field 'mEtPhoneNumber'", EditText.class);
    target.mEditPassword = Utils.findRequiredViewAsType(source, R.id.edit_login_phone_password, "field 'mEditPassword'", EditText.class);
    target.mPasswordForget = Utils.findRequiredViewAsType(source, R.id.text_login_phone_pasword_forget, "field 'mPasswordForget'", TextView.class);
    target.mLogin = Utils.findRequiredViewAsType(source, R.id.text_login_phone_login, "field 'mLogin'", TextView.class);
    target.mRegister = Utils.findRequiredViewAsType(source, R.id.text_login_phone_register, "field 'mRegister'", TextView.class);
    target.mWeChat = Utils.findRequiredViewAsType(source, R.id.imageview_weixin, "field 'mWeChat'", ImageView.class);
    target.mIvQQ = Utils.findRequiredViewAsType(source, R.id.imageview_QQ, "field 'mIvQQ'", ImageView.class);
    target.mIvWeibo = Utils.findRequiredViewAsType(source, R.id.imageview_weibo, "field 'mIvWeibo'", ImageView.class);
    target.mIvFacebook = Utils.findRequiredViewAsType(source, R.id.imageview_facebook, "field 'mIvFacebook'", ImageView.class);
    target.mMailbox = Utils.findRequiredViewAsType(source, R.id.imageview_mailbox, "field 'mMailbox'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second call throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPhoneNumber = null;
    target.mEditPassword = null;
    target.mPasswordForget = null;
    target.mLogin = null;
    target.mRegister = null;
    target.mWeChat = null;
    target.mIvQQ = null;
    target.mIvWeibo = null;
    target.mIvFacebook = null;
    target.mMailbox = null;
  }
}
