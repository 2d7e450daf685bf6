/*
 * Connects the fourteen view fields of MineFragment to views found by id in an inflated layout,
 * and clears them again. The constructor looks up each id in the source view and casts it to the
 * field's type, so a missing or mismatched view makes binding fail at once. unbind nulls every
 * field and the target, and a second call throws. MineFragment receives this binding from
 * ButterKnife.bind in onCreateView and calls unbind in onDestroyView.
 */
package com.drarario.daily.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.drarario.daily.R;
import com.drarario.daily.view.TitleBar;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as already cleared.
   */
  private MineFragment target;

  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // The quoted description names the field in the error thrown when the view is missing or has
    // another type.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mConsumerIcon = Utils.findRequiredViewAsType(source, R.id.cv_consumer_icon, "field 'mConsumerIcon'", CircleImageView.class);
    target.mConsumerNickname = Utils.findRequiredViewAsType(source, R.id.tv_consumer_nickname, "field 'mConsumerNickname'", TextView.class);
    target.rlConsumerInfo = Utils.findRequiredViewAsType(source, R.id.rl_consumer_info, "field 'rlConsumerInfo'", RelativeLayout.class);
    target.mUserInformationBox = Utils.findRequiredViewAsType(source, R.id.rl_user_information_box, "field 'mUserInformationBox'", RelativeLayout.class);
    target.mInformationCount = Utils.findRequiredViewAsType(source, R.id.tv_information_count, "field 'mInformationCount'", TextView.class);
    target.mConsumerDiamond = Utils.findRequiredViewAsType(source, R.id.stv_consumer_diamond, "field 'mConsumerDiamond'", SuperTextView.class);
    target.mConsumerVfx = Utils.findRequiredViewAsType(source, R.id.stv_consumer_vfx, "field 'mConsumerVfx'", SuperTextView.class);
    target.mConsumerWants = Utils.findRequiredViewAsType(source, R.id.stv_consumer_wants, "field 'mConsumerWants'", SuperTextView.class);
    target.mRecommend = Utils.findRequiredViewAsType(source, R.id.stv_recommend, "field 'mRecommend'", SuperTextView.class);
    target.mAboutApp = Utils.findRequiredViewAsType(source, R.id.stv_about_app, "field 'mAboutApp'", SuperTextView.class);
    target.mClearCache = Utils.findRequiredViewAsType(source, R.id.stv_clear_cache, "field 'mClearCache'", SuperTextView.class);
    target.mShareVideo = Utils.findRequiredViewAsType(source, R.id.stv_share_video, "field 'mShareVideo'", SuperTextView.class);
    target.mShareVideoList = Utils.findRequiredViewAsType(source, R.id.stv_share_video_list, "field 'mShareVideoList'", SuperTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A repeated unbind fails loudly instead of nulling fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later call hits the guard above.
    this.target = null;

    target.mTitleBar = null;
    target.mConsumerIcon = null;
    target.mConsumerNickname = null;
    target.rlConsumerInfo = null;
    target.mUserInformationBox = null;
    target.mInformationCount = null;
    target.mConsumerDiamond = null;
    target.mConsumerVfx = null;
    target.mConsumerWants = null;
    target.mRecommend = null;
    target.mAboutApp = null;
    target.mClearCache = null;
    target.mShareVideo = null;
    target.mShareVideoList = null;
  }
}
