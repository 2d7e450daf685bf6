/*
 * Connects the twelve view fields of UserUnlockTFXAdapter.UserUnlockTFXHolder to views inside the
 * holder's item view, and clears them again. The constructor looks up each id in source through
 * ButterKnife's findRequiredViewAsType. That call fails when the view is absent or of another
 * type, and the quoted field name appears in the error message. unbind nulls the holder reference
 * first and then every bound field. A second unbind therefore throws IllegalStateException rather
 * than clearing the fields twice.
 */
package com.drarario.daily.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.drarario.daily.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserUnlockTFXAdapter$UserUnlockTFXHolder_ViewBinding implements Unbinder {
  /**
   * The holder this binding fills. It is non-null from construction until unbind.
   */
  private UserUnlockTFXAdapter.UserUnlockTFXHolder target;

  @UiThread
  public UserUnlockTFXAdapter$UserUnlockTFXHolder_ViewBinding(
      UserUnlockTFXAdapter.UserUnlockTFXHolder target, View source) {
    this.target = target;

    target.mVideoImage = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_video_image, "field 'mVideoImage'", ImageView.class);
    target.mPlayCount = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.play_count, "field 'mPlayCount'", TextView.class);
    target.mPlay = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'mPlay'", ImageView.class);
    target.mVideoTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_video_title, "field 'mVideoTitle'", TextView.class);
    target.mPrice = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_diamond_count, "field 'mPrice'", TextView.class);
    target.mDiamondImage = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_diamond_count, "field 'mDiamondImage'", ImageView.class);
    target.mFXUnlock = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_texiao_jiesuo, "field 'mFXUnlock'", ImageView.class);
    target.mFXCollect = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_shoucang, "field 'mFXCollect'", ImageView.class);
    target.mDisplayBox = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_display_box, "field 'mDisplayBox'", ImageView.class);
    // The avatar field is looked up as CircleImageView. A plain ImageView under this id would fail
    // the type check.
    target.mConsumerIcon = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.cv_consumer_icon, "field 'mConsumerIcon'", CircleImageView.class);
    target.mUserName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", TextView.class);
    target.mVideoContained = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rl_video_contained, "field 'mVideoContained'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The reference is copied and the field nulled before any view is cleared. Any later call then
    // sees null and throws.
    UserUnlockTFXAdapter.UserUnlockTFXHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoImage = null;
    target.mPlayCount = null;
    target.mPlay = null;
    target.mVideoTitle = null;
    target.mPrice = null;
    target.mDiamondImage = null;
    target.mFXUnlock = null;
    target.mFXCollect = null;
    target.mDisplayBox = null;
    target.mConsumerIcon = null;
    target.mUserName = null;
    target.mVideoContained = null;
  }
}
