/*
 * Each constructor looks up every view by id under one root, checks its type and assigns it to the
 * activity's field. unbind runs once and sets every field back to null; a second call throws. The
 * activity's view fields can be used only between binding and unbinding.
 */
package com.drarario.daily.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarario.daily.R;
import com.drarario.daily.view.CommentExpandableListView;

import de.hdodenhof.circleimageview.CircleImageView;

import in.srain.cube.image.CubeImageView;

/**
 * Fills the detail page's annotated view fields from activity_tfx_details and clears them again on
 * unbind.
 */
public class TFXVideoDetailsActivity_ViewBinding implements Unbinder {
    /**
     * This is non-null from construction until unbind, and its null value is how a second unbind
     * is detected.
     */
    private TFXVideoDetailsActivity target;

    @UiThread
    public TFXVideoDetailsActivity_ViewBinding(TFXVideoDetailsActivity target) {
        // The window's decor view is the root that is searched, so the activity's content view
        // must be set before this binding is made.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup throws when the id is missing or the view has another type, and the quoted field
     * name only goes into that error message.
     */
    @UiThread
    public TFXVideoDetailsActivity_ViewBinding(TFXVideoDetailsActivity target, View source) {
        this.target = target;
        target.mDetailUserLogo = Utils.findRequiredViewAsType(source, R.id.detail_page_userLogo, "field 'mDetailUserLogo'", CircleImageView.class);
        target.mDetailUserName = Utils.findRequiredViewAsType(source, R.id.detail_page_userName, "field 'mDetailUserName'", TextView.class);
        target.mDurationTextView = Utils.findRequiredViewAsType(source, R.id.duration, "field 'mDurationTextView'", TextView.class);
        target.mComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'mComment'", EditText.class);
        target.mCommentContainer = Utils.findRequiredViewAsType(source, R.id.detail_page_comment_container, "field 'mCommentContainer'", LinearLayout.class);
        target.mViewCounts = Utils.findRequiredViewAsType(source, R.id.tv_view_counts, "field 'mViewCounts'", TextView.class);
        target.mDisplayBox = Utils.findRequiredViewAsType(source, R.id.iv_display_box, "field 'mDisplayBox'", TextView.class);
        target.mCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'mCommentCount'", TextView.class);
        // The layout's view for this id must be a CommentExpandableListView, not a plain
        // ExpandableListView, or the type check fails.
        target.expandableListView = Utils.findRequiredViewAsType(source, R.id.detail_page_lv_comment, "field 'expandableListView'", CommentExpandableListView.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", LinearLayout.class);
        // The image and the user logo must be CubeImageView and CircleImageView in the layout, as
        // declared here.
        target.mTopicImg = Utils.findRequiredViewAsType(source, R.id.image, "field 'mTopicImg'", CubeImageView.class);
        target.mVideoTitle = Utils.findRequiredViewAsType(source, R.id.video_title, "field 'mVideoTitle'", TextView.class);
        target.mUseEffects = Utils.findRequiredViewAsType(source, R.id.text_use_effects, "field 'mUseEffects'", TextView.class);
        target.mUserComment = Utils.findRequiredViewAsType(source, R.id.tv_user_comment, "field 'mUserComment'", TextView.class);
        target.mCollect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'mCollect'", TextView.class);
        target.mVideoPlay = Utils.findRequiredViewAsType(source, R.id.post_video_play, "field 'mVideoPlay'", ImageView.class);
        target.mCreateTime = Utils.findRequiredViewAsType(source, R.id.createTime, "field 'mCreateTime'", TextView.class);
        target.mPlayerContained = Utils.findRequiredViewAsType(source, R.id.rl_video_player_contained, "field 'mPlayerContained'", RelativeLayout.class);
        target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'mVideoPlayer'", VideoView.class);
        target.downloadDataTv = Utils.findRequiredViewAsType(source, R.id.download_data_tv, "field 'downloadDataTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TFXVideoDetailsActivity target = this.target;
        // A second unbind throws here instead of silently doing nothing again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is dropped first, so any later call fails the check above.
        this.target = null;
        // After this point the activity holds no references to its views, and code that reads them
        // gets null.
        target.mDetailUserLogo = null;
        target.mDetailUserName = null;
        target.mDurationTextView = null;
        target.mComment = null;
        target.mCommentContainer = null;
        target.mViewCounts = null;
        target.mDisplayBox = null;
        target.mCommentCount = null;
        target.expandableListView = null;
        target.mEmptyView = null;
        target.mTopicImg = null;
        target.mVideoTitle = null;
        target.mUseEffects = null;
        target.mUserComment = null;
        target.mCollect = null;
        target.mVideoPlay = null;
        target.mCreateTime = null;
        target.mPlayerContained = null;
        target.mVideoPlayer = null;
        target.downloadDataTv = null;
    }
}
