/*
 * Binds a post to a video-style list row with a 4:3 cover, title, like and read counts, and a
 * duration. applyItemTransformTo copies the post's fields into views found once in initView and
 * records the post and its type for the listener objects it creates. The cover goes through the
 * shared mDisplayConfig with the loader given to setImageLoader, so setImageLoader has to run
 * before a post is bound. The play button is shown only for posts whose type is music.
 */
package com.drarario.daily.ui.home;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarario.daily.FSMain;
import com.drarario.daily.R;
import com.drarario.daily.api.model.Post;
import com.drarario.daily.api.model.Transform;
import com.drarario.daily.logic.postmark.ReadRecordManager;
import com.drarario.daily.logic.image.ImageDisplayer;
import com.drarario.daily.logic.image.shape.ImageShapeConfig;
import com.drarario.daily.logic.user.InteractionManager;
import com.drarario.daily.util.Logger;
import com.drarario.daily.view.OperateItemBar;

import in.srain.cube.image.CubeImageView;

/**
 * Post list item view for more video posts.
 */
public class TransformItemMoreVideoView extends TransformItemView {

    private static final String TAG = "PostItemArticleView";

    private in.srain.cube.image.ImageLoader mImageLoader;
    Post mPost;
    /**
     * Starts as "article" and is overwritten by each bound post's type. If the type is null, both
     * equalsIgnoreCase checks give false and the play button is hidden.
     */
    private String postType = "article";
    Context mContext;
    private TextView mStickTopView;
    private ImageView mMarkStickTop;
    private TextView titleTextView;
    private TextView mReadCountTextView;
    private TextView mLikeCountTextView;
    private View mReadCountDividerCenter;
    private TextView mDurationTextView;
    private CubeImageView coverImageView;

    private ImageView mVideoPlay;

    TextView operateTagTextView;
    private TextView createTimeTextView;
    private LinearLayout mOperateItemBarBox;
    private OperateItemBar mOperateItemBar;

    private View mUnInterestView; // the not interest tag item button

    public TransformItemMoreVideoView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public TransformItemMoreVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public TransformItemMoreVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initView();
    }

    @Override
    public void setImageLoader(in.srain.cube.image.ImageLoader imageLoader) {
        mImageLoader = imageLoader;
        mImageLoader.setImageLoadHandler(ImageShapeConfig.getShape("createpostitemshape"));
    }

    @Override
    public void setData(Transform transform) {
        applyItemTransformTo(transform);
    }

    @Override
    public void applyItemTransformTo(Transform transform) {
        Post somePost = transform == null ? null : transform.post;

        // A null transform or post leaves the row and mPost unchanged.
        if (somePost != null) {
            mPost = somePost;

            postType = somePost.type;
            mStickTopView.setVisibility(!somePost.isStickTop() ? View.GONE : View.GONE);
            // Only stick-top posts show the mark image.
            mMarkStickTop.setVisibility(somePost.isStickTop() ? View.VISIBLE : View.GONE);

            titleTextView.setText(somePost.title);
            setBeenRead(ReadRecordManager.getInstance().isMarked(somePost.id));

            // No target width or height is assigned here, so whatever sizes the config already
            // holds are passed to ImageDisplayer.
            mDisplayConfig.tag = getClass().getName();
            mDisplayConfig.url = somePost.image4X3;
            mDisplayConfig.imageView = coverImageView;
            mDisplayConfig.imageLoader = mImageLoader;
            mDisplayConfig.options = options;
            ImageDisplayer.display(getContext(), mDisplayConfig);
            // The cover is hidden when image4X3 is null or empty, but the display call above has
            // already run with that URL.
            coverImageView.setVisibility(TextUtils.isEmpty(somePost.image4X3) ? View.GONE : View.VISIBLE);

            // The tag is cleared so a reused row does not keep the previous post's value.
            operateTagTextView.setTag(null);

            // configure and reset the operate tag
            String tagText = "";
            operateTagTextView.setText(tagText);
            operateTagTextView.setOnClickListener(new OperateTagClickListenerVideo(this, somePost));
            operateTagTextView.setOnClickListener(null);

            // configure and reset the like, read and duration counts
            String fetchType = somePost.tactics;
            String likeCountFormat = getResources().getString(R.string.s_post_liked_count);
            // The like count is turned into a string before formatting; a likeCnt of 12 is passed
            // to the resource format as "12".
            String likeCountTip = String.format(likeCountFormat, "" + somePost.likeCnt);

            mLikeCountTextView.setText(likeCountTip);
            mReadCountTextView.setText(getReadCount(somePost.readCnt));

            // For example, metaExtra.duration "03:25" is shown as is, while a null metaExtra or an
            // empty duration hides the label and sets its text to "".
            boolean durationUsable = durationUsable(somePost);
            mDurationTextView.setText(durationUsable ? somePost.metaExtra.duration : "");
            mDurationTextView.setVisibility(durationUsable ? View.VISIBLE : View.GONE);

            // configure and reset the operate item bar value
            mOperateItemBar.setAuthorAvatar(somePost.authorAvatar);
            mOperateItemBar.setLikeCount(somePost.likeCnt);
            mOperateItemBar.setLike(somePost.isLiked());
            mOperateItemBar.setCommentCount(somePost.commentCnt);

            // The type checks ignore case, so "Music" counts as music and gets the play icon.
            boolean isArticle = "article".equalsIgnoreCase(postType);
            boolean isMusic = "music".equalsIgnoreCase(postType);
            mVideoPlay.setVisibility(isMusic ? View.VISIBLE : View.GONE);
            if (isMusic) {
                mVideoPlay.setImageResource(R.drawable.ic_post_play);
            }
            // A new click listener holding this view is created on every bind.
            mVideoPlay.setOnClickListener(new VideoPlayClickListener(this));
            // The no-interest button follows mUnInterestReportEnable from the base class. It is
            // checked at init and again on each bind, so a changed flag shows on the next bind.
            mUnInterestView.setVisibility(mUnInterestReportEnable && true ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setBeenRead(boolean isRead) {
        // The title's selected flag marks a read post.
        titleTextView.setSelected(isRead);
    }

    protected void initView() {
        View root = LayoutInflater.from(mContext).inflate(R.layout.view_item_transform_more_video, this, true);

        // The top box tag panel.
        mStickTopView = (TextView) root.findViewById(R.id.stick_top);
        mMarkStickTop = (ImageView) root.findViewById(R.id.post_mark_stick_top);
        titleTextView = (TextView) root.findViewById(R.id.post_list_title);

        // The operate panel.
        operateTagTextView = (TextView) root.findViewById(R.id.operateTag); // operateTag
        mReadCountDividerCenter = (View) root.findViewById(R.id.tag_divider_center);
        mReadCountTextView = (TextView) root.findViewById(R.id.post_read_count);
        mLikeCountTextView = (TextView) root.findViewById(R.id.post_like_count);
        mDurationTextView = (TextView) root.findViewById(R.id.duration);
        createTimeTextView = (TextView) root.findViewById(R.id.create_time);

        coverImageView = (CubeImageView) root.findViewById(R.id.post_list_cover);
        mVideoPlay = (ImageView) root.findViewById(R.id.post_list_video_play);
        // the Operate Item Bar panel box.
        mOperateItemBarBox = (LinearLayout) root.findViewById(R.id.operateItemBarBox);
        // Unlike the GIF row, the operate bar is built in code rather than found in the layout,
        // with all items disabled.
        mOperateItemBar = new OperateItemBar(mContext);
        mOperateItemBar.iconsize(2).enableAll(false);

        // the no-interest report button
        mUnInterestView = (View) root.findViewById(R.id.post_list_item_no_interest);
        mUnInterestView.setVisibility(mUnInterestReportEnable && true ? View.VISIBLE : View.GONE);
        mUnInterestView.setOnClickListener(new NoInterestClickListener2(this));
        applyItemDivider((View) root.findViewById(R.id.item_view_divider), true);
        createTimeTextView.setVisibility(View.GONE);
    }

    private void doLikeClick() {
        Logger.debug(TAG, "doLikeClick");
        // Liking needs a bound post and goes through the InteractionManager singleton with this
        // view.
        if (mPost != null) {
            InteractionManager.getInstance().likePostWithVerify(FSMain.getAppContext(), this, mPost);
        }
    }

    /**
     * True only when the post and metaExtra are non-null and duration is non-empty. The null
     * checks come first so duration is never read through a null metaExtra.
     */
    private boolean durationUsable(Post post) {
        boolean duration = post != null && post.metaExtra != null ? true : false;
        duration = duration && (duration ? !TextUtils.isEmpty(post.metaExtra.duration) : false);
        return duration;
    }
}
