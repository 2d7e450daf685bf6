/*
 * Connects MailboxLoginActivity's ButterKnife fields to their views and disconnects them again.
 * The constructor finds each view by id under a root view and assigns it, cast to the declared
 * type, to the matching field of the target. unbind nulls those fields and drops the target, so
 * each binding can be cleared only once.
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
import com.drarario.daily.view.TitleBar;

public class MailboxLoginActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private MailboxLoginActivity target;

  @UiThread
  public MailboxLoginActivity_ViewBinding(MailboxLoginActivity target) {
    // Uses the window's decor view as root, so the ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MailboxLoginActivity_ViewBinding(MailboxLoginActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing or the view has another type; the quoted
    // field name appears in that error.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mMailboxNumber = Utils.findRequiredViewAsType(source, R.id.edit_login_mailbox_number, "field 'mMailboxNumber'", EditText.class);
    target.mTailNumber = Utils.findRequiredViewAsType(source, R.id.mailbox_tail_number, "field 'mTailNumber'", TextView.class);
    target.mMailboxPassword = Utils.findRequiredViewAsType(source, R.id.edit_login_mailbox_password, "field 'mMailboxPassword'", EditText.class);
    target.mPaswordShow = Utils.findRequiredViewAsType(source, R.id.imageview_login_mailbox_pasword_show, "field 'mPaswordShow'", ImageView.class);
    target.mPaswordForget = Utils.findRequiredViewAsType(source, R.id.text_login_mailbox_pasword_forget, "field 'mPaswordForget'", TextView.class);
    target.mMailboxLogin = Utils.findRequiredViewAsType(source, R.id.text_login_mailbox_login, "field 'mMailboxLogin'", TextView.class);
    target.mMailboxRegister = Utils.findRequiredViewAsType(source, R.id.text_login_mailbox_register, "field 'mMailboxRegister'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MailboxLoginActivity target = this.target;
    // A second unbind call ends here with an exception instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the method also counts as done if
    // clearing fails partway.
    this.target = null;

    target.mTitleBar = null;
    target.mMailboxNumber = null;
    target.mTailNumber = null;
    target.mMailboxPassword = null;
    target.mPaswordShow = null;
    target.mPaswordForget = null;
    target.mMailboxLogin = null;
    target.mMailboxRegister = null;
  }
}
