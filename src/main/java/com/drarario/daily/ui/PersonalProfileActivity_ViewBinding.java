/*
 * Wires the personal profile screen's views into fields of PersonalProfileActivity and clears them
 * again. Construction looks up each view by resource id under a root view and assigns it to the
 * matching field. Unbind later nulls every field and drops the reference to the target. The
 * binding keeps one target at a time, so unbind can run only once for each construction.
 */
package com.drarario.daily.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.drarario.daily.R;
import com.drarario.daily.view.TitleBar;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonalProfileActivity_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; null means the bindings have already been cleared.
   */
  private PersonalProfileActivity target;

  @UiThread
  public PersonalProfileActivity_ViewBinding(PersonalProfileActivity target) {
    // Uses the window's decor view as the search root, so each id may sit anywhere in the
    // activity's content, and the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalProfileActivity_ViewBinding(PersonalProfileActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is missing from source. The layout
    // must therefore hold all thirteen ids bound here.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mConsumerIcon = Utils.findRequiredViewAsType(source, R.id.cv_consumer_icon, "field 'mConsumerIcon'", CircleImageView.class);
    target.mConsumerNickname = Utils.findRequiredViewAsType(source, R.id.tv_consumer_nickname, "field 'mConsumerNickname'", TextView.class);
    target.mUsername = Utils.findRequiredViewAsType(source, R.id.stv_consumer_username, "field 'mUsername'", SuperTextView.class);
    target.mConsumerSex = Utils.findRequiredViewAsType(source, R.id.stv_consumer_sex, "field 'mConsumerSex'", SuperTextView.class);
    target.mConsumerBirthday = Utils.findRequiredViewAsType(source, R.id.stv_consumer_birthday, "field 'mConsumerBirthday'", SuperTextView.class);
    target.mConsumerSignature = Utils.findRequiredViewAsType(source, R.id.stv_consumer_signature, "field 'mConsumerSignature'", SuperTextView.class);
    target.mBindPhone = Utils.findRequiredViewAsType(source, R.id.stv_bind_phone, "field 'mBindPhone'", SuperTextView.class);
    target.mBindWeChat = Utils.findRequiredViewAsType(source, R.id.stv_bind_wechat, "field 'mBindWeChat'", SuperTextView.class);
    target.mBindQQ = Utils.findRequiredViewAsType(source, R.id.stv_bind_qq, "field 'mBindQQ'", SuperTextView.class);
    target.mBindWeibo = Utils.findRequiredViewAsType(source, R.id.stv_bind_weibo, "field 'mBindWeibo'", SuperTextView.class);
    target.tvLogout = Utils.findRequiredViewAsType(source, R.id.tv_logout, "field 'tvLogout'", TextView.class);
    target.mBindFacebook = Utils.findRequiredViewAsType(source, R.id.stv_bind_facebook, "field 'mBindFacebook'", SuperTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalProfileActivity target = this.target;
    // A second unbind throws instead of doing nothing, which exposes a double unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binding no longer refers to the activity.
    this.target = null;

    // After this, any use of these view fields in the activity sees null.
    target.mTitleBar = null;
    target.mConsumerIcon = null;
    target.mConsumerNickname = null;
    target.mUsername = null;
    target.mConsumerSex = null;
    target.mConsumerBirthday = null;
    target.mConsumerSignature = null;
    target.mBindPhone = null;
    target.mBindWeChat = null;
    target.mBindQQ = null;
    target.mBindWeibo = null;
    target.tvLogout = null;
    target.mBindFacebook = null;
  }
}
