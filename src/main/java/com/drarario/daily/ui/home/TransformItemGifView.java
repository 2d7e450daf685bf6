/*
 * Binds a post to a GIF list row. applyItemTransformTo fills the tag, title, read state, operate
 * bar and danmaku, then sizes the image box from the post's image aspect ratio. It shows the still
 * image through ImageDisplayer and resets the GIF part to idle with the play button visible.
 * initView builds the view tree once per constructor, adds a GifImageView into the image box, and
 * wires listener objects that are given this view. mPost holds the last bound post and is what the
 * comment, like and danmaku methods act on; refresh hands a GifDrawable to a GifReadyRunnable
 * after a short delay.
 */
package com.drarario.daily.ui.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarario.daily.FSMain;
import com.drarario.daily.MainThreadToaster;
import com.drarario.daily.R;
import com.drarario.daily.api.model.Post;
import com.drarario.daily.api.model.Transform;
import com.drarario.daily.logic.download.file.DownloadManager;
import com.drarario.daily.logic.postmark.ReadRecordManager;
import com.drarario.daily.logic.image.ImageDisplayer;
import com.drarario.daily.logic.image.shape.ImageShapeConfig;
import com.drarario.daily.logic.user.InteractionManager;
import com.drarario.daily.logic.user.UserManager;
import com.drarario.daily.ui.MainFragment;
import com.drarario.daily.ui.danmaku.DanmakuListener;
import com.drarario.daily.ui.danmaku.v2.DanmakuHelper;
import com.drarario.daily.ui.danmaku.v2.DanmakuLayout;
import com.drarario.daily.ui.danmaku.v2.DanmakuManager;
import com.drarario.daily.ui.user.MaterialTabItemView;
import com.drarario.daily.util.CommentHelper;
import com.drarario.daily.util.DateUtils;
import com.drarario.daily.util.Logger;
import com.drarario.daily.util.StringUtils;
import com.drarario.daily.view.OperateItemBar;

import in.srain.cube.image.CubeImageView;

import pl.droidsonroids.gif.GifImageView;

public class TransformItemGifView extends TransformItemView {
    private static final String TAG = "PostItemGifView";

    private boolean mInit = false;
    /**
     * Height-to-width ratio of the post image. It starts at -1 and is only replaced when a bound
     * post has positive height and width, so it keeps its last value for a post without sizes.
     */
    private float mScale = -1;

    private Context mContext;
    private TextView mStickTopView;
    private ImageView mTipsImg;
    CubeImageView mTopicImg;
    GifImageView mGifImageView;
    private ViewGroup mImageBox;
    TextView operateTagTextView;
    private TextView mCreateTime;
    private TextView mExcerptTextView;
    private LinearLayout mOperateItemBarBox;
    private OperateItemBar mOperateItemBar;

    private DanmakuLayout mDanmakuView;
    DanmakuHelper mDanmakuHelper; // danmu view helper.
    private in.srain.cube.image.ImageLoader mImageLoader;
    /**
     * Last post bound by applyItemTransformTo; a null transform leaves both it and the row content
     * unchanged.
     */
    Post mPost;

    private MaterialTabItemView mUseTv;
    private MaterialTabItemView mCollectTv;

    public TransformItemGifView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public TransformItemGifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public TransformItemGifView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initView();
    }

    @Override
    public void setImageLoader(in.srain.cube.image.ImageLoader imageLoader) {
        mImageLoader = imageLoader;
        // The loader's load handler is replaced with the shape looked up by key. The loader must
        // be non-null and set before applyItemTransformTo, which puts mImageLoader into the
        // display config.
        mImageLoader.setImageLoadHandler(ImageShapeConfig.getShape("createpostitemshape"));
    }

    @Override
    public void setData(Transform transform) {
        applyItemTransformTo(transform);
    }

    @Override
    public void applyItemTransformTo(Transform transform) {
        Post somePost = transform == null ? null : transform.post;

        // Everything below runs only for a non-null post; a null transform or post leaves the
        // previous content in place.
        if (somePost != null) {
            mPost = somePost;

            if (somePost.isStickTop()) {
                mStickTopView.setVisibility(View.VISIBLE);
            } else {
                mStickTopView.setVisibility(View.GONE);
            }

            mStickTopView.setVisibility(!somePost.isStickTop() ? View.GONE : View.GONE);
            // The tag is cleared first so a reused row does not keep the previous post's tag id
            // and name.
            operateTagTextView.setTag(null);

            String fetchtype = somePost.tactics;
            String tagText = "";
            // A tag needs a non-empty name and a positive id. For example, tagId 12 with tagName
            // "cat" gives the text " #cat" and the view tag "12#cat"; otherwise the text stays ""
            // and the tag stays null.
            if (!StringUtils.isEmpty(somePost.tagName) && somePost.tagId > 0) {
                tagText = " #" + somePost.tagName;
                operateTagTextView.setTag(new String(somePost.tagId + "#" + somePost.tagName));
            }

            operateTagTextView.setText(tagText);
            operateTagTextView.setVisibility(StringUtils.isEmpty(tagText) ? View.GONE : View.GONE);
            operateTagTextView.setOnClickListener(new OperateTagClickListener2(this, somePost));

            mCreateTime.setText(DateUtils.formatDate(somePost.date));

            String title = somePost.title;
            mExcerptTextView.setText(title);
            mExcerptTextView.setVisibility(StringUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
            mTipsImg.setVisibility(StringUtils.isEmpty(title) ? View.GONE : View.GONE);

            // The excerpt's selected state reflects whether ReadRecordManager has marked this post
            // id as read.
            setBeenRead(ReadRecordManager.getInstance().isMarked(somePost.id));

            updateOperateItemBar(somePost);

            // The helper is cleared before the bar's danmaku state is refreshed, so comments from
            // the previous post do not carry over to this one.
            mDanmakuHelper.clear();
            updateDanmaku();

            // dimension the image origin size scale value.
            int height = somePost.imageHeight;
            int width = somePost.imageWidth;
            // Both sizes must be positive to avoid a zero or negative ratio or a division by zero;
            // an image 480 high and 640 wide gives mScale 0.75.
            if (height > 0 && width > 0) {
                mScale = (float) height / (float) width;
            }

            // configure and reset the image relative data.
            final int mDivider = getUIAvailableMaxWidth();
            // The box fills the available width and its height follows the ratio, truncated by the
            // int cast. With a width of 720 and mScale 0.75, topicImgHeight is 540.
            final int topicImgHeight = (int) (mScale * mDivider);
            ViewGroup.LayoutParams params = mImageBox.getLayoutParams();
            params.width = mDivider;
            params.height = topicImgHeight;
            mImageBox.setLayoutParams(params);

            Logger.debug("scale", "params image: h*w = " + somePost.imageHeight + "*" + somePost.imageWidth);
            Logger.debug("scale", "params item: h*w = " + height + "*" + width);

            // The base class's mDisplayConfig is overwritten field by field on each bind,
            // including the box size as target size, and then passed to ImageDisplayer.
            mDisplayConfig.tag = getClass().getName();
            mDisplayConfig.url = somePost.image;
            mDisplayConfig.imageView = mTopicImg;
            mDisplayConfig.width = mDivider;
            mDisplayConfig.height = topicImgHeight;
            mDisplayConfig.imageLoader = mImageLoader;
            mDisplayConfig.options = options;
            ImageDisplayer.display(getContext(), mDisplayConfig);

            // Resets the GIF part to idle: any earlier GIF drawable is dropped, the still image
            // and play button show, and the GIF view, loading icon and its animation are hidden or
            // stopped. This keeps a reused row from showing the previous post's animation; any
            // exception is only printed.
            try {
                GifPlayClickListener playClickListener = new GifPlayClickListener(this);
                mGifPlay.setOnClickListener(playClickListener);

                mGifImageView.setImageDrawable(null);
                mGifPlay.setVisibility(View.VISIBLE);
                mGifLoading.setVisibility(View.GONE);
                mTopicImg.setVisibility(View.VISIBLE);
                mGifImageView.setVisibility(View.GONE);
                // Auto download is switched off on the DownloadManager singleton on every bind.
                DownloadManager.getInstance().setAutoDownload(false);
                showLoadingAnimation(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setBeenRead(boolean isRead) {
        // The excerpt's selected flag marks a read post.
        mExcerptTextView.setSelected(isRead);
    }

    @Override
    public void updateOperateItemBar(Post post) {
        // The base class update runs first; the bar is then filled only when both the bar and the
        // post are non-null.
        super.updateOperateItemBar(post);

        if (mOperateItemBar != null && post != null) {
            mOperateItemBar.setAuthorAvatar(post.authorAvatar);
            mOperateItemBar.setLikeCount(post.likeCnt);
            mOperateItemBar.setLike(post.isLiked());
            mOperateItemBar.setCommentCount(post.commentCnt);
        }
    }

    protected void initView() {
        View root = LayoutInflater.from(mContext).inflate(R.layout.view_item_transform_gif, this, true);

        mStickTopView = (TextView) root.findViewById(R.id.stick_top);

        mDanmakuView = (DanmakuLayout) root.findViewById(R.id.danmakuView);
        mDanmakuHelper = new DanmakuHelper(mDanmakuView);

        mTipsImg = (ImageView) root.findViewById(R.id.tips);
        mTopicImg = (CubeImageView) root.findViewById(R.id.image);
        mImageBox = (ViewGroup) root.findViewById(R.id.image_box);

        // The GifImageView is created in code and inserted at child index 1 of the image box,
        // which needs at least one existing child there. It draws above the child at index 0 and
        // stays GONE until a GIF is shown.
        mGifImageView = new GifImageView(mContext);
        mGifImageView.setVisibility(View.GONE);
        ViewGroup.LayoutParams gifImageViewParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mImageBox.addView(mGifImageView, 1, gifImageViewParams);

        try {
            // bringToFront moves the danmaku layout to the end of its parent's drawing order so
            // comments draw over the image; any exception is only printed.
            mDanmakuView.bringToFront();
        } catch (Exception e) {
            e.printStackTrace();
        }

        mGifPlay = (ImageView) root.findViewById(R.id.post_list_gif_play);
        mGifLoading = (ImageView) root.findViewById(R.id.post_list_gif_loading);
        // The loading animation is loaded once here and reused by showLoadingAnimation.
        mGifAnimation = AnimationUtils.loadAnimation(mContext, R.anim.gif_loading_anim);

        operateTagTextView = (TextView) root.findViewById(R.id.operateTag);

        mCreateTime = (TextView) root.findViewById(R.id.createTime);
        mExcerptTextView = (TextView) root.findViewById(R.id.excerpt);

        mOperateItemBarBox = (LinearLayout) root.findViewById(R.id.operateItemBarBox);

        mOperateItemBar = (OperateItemBar) root.findViewById(R.id.operateItemBar);
        // All bar items are disabled first, then only danmaku, share, like and comment requests
        // are turned back on.
        mOperateItemBar.iconsize(2).enableAll(false);
        mOperateItemBar.enableDanmaku(true).enableDanmakuTitle(false, 4);
        mOperateItemBar.enableShare(true).enableShareTitle(false, 4);
        mOperateItemBar.enableLike(true).enableLikeTitle(true, 4);
        mOperateItemBar.enableCommentRequest(true);

        mUseTv = (MaterialTabItemView) root.findViewById(R.id.use_tv);
        mUseTv.setTitle("使用");
        mUseTv.setTitleColor(R.color.color_929daf);
        mUseTv.setTextSize(14);

        mCollectTv = (MaterialTabItemView) root.findViewById(R.id.collect_tv);
        mCollectTv.setTitle("收藏");
        mCollectTv.setTitleColor(R.color.color_929daf);
        mCollectTv.setTextSize(14);

        mUseTv.setOnClickListener(new UseClickListener(this));

        mOperateItemBar.setOnOperateBarItemClickListener(new OperateBarItemClickListener(this));

        applyItemDivider((View) root.findViewById(R.id.item_view_divider), false);

        // applyItemTransformTo still sets the creation time text, but it never makes this view
        // visible again.
        mCreateTime.setVisibility(View.GONE);
    }

    /**
     * When the helper is enabled, the comments it holds are shown; otherwise they are loaded for
     * mPost under this class's TAG. Both callback objects are given this view.
     */
    final void loadDanmakuComments() {
        if (mPost == null && mDanmakuHelper == null) {
            return;
        }

        if (mDanmakuHelper.isEnabled()) {
            mDanmakuHelper.showComments(new DanmakuCommentsShownCallback(this));
        } else {
            mDanmakuHelper.loadComments(TAG, mPost, new DanmakuCommentsLoadCallback(this));
        }
    }

    /**
     * A logged-out user gets the login screen instead. If UserManager.isSupported() is
     * true, only an auth hint is toasted. Otherwise the helper is registered before the comments
     * open.
     */
    final void doCommentRequest() {
        // Nothing happens when no MainFragment instance is available.
        MainFragment main = MainFragment.getInstance();
        if (main == null) {
            return;
        }

        if (!main.isLoggedIn()) {
            main.showLogin(FSMain.getAppContext());
        } else {
            UserManager um = UserManager.getInstance();
            if (um.isSupported()) {
                MainThreadToaster.showToast(um.getAuthHint());
            } else {
                if (mPost != null) {
                    // The helper is handed to the DanmakuManager singleton before the comment
                    // screen opens, so the manager holds this row's helper at that time.
                    DanmakuManager.getInstance().setDanmakuHelper(mDanmakuHelper);
                    CommentHelper.openComment(FSMain.getAppContext(), mPost);
                }
            }
        }
    }

    final void doLikeClick() {
        Logger.debug(TAG, "doLikeClick");
        if (mPost != null) {
            // Liking goes through the InteractionManager singleton with this view and the bound
            // post; before any post is bound, the click does nothing.
            InteractionManager.getInstance().likePostWithVerify(FSMain.getAppContext(), this, mPost);
        }
    }

    final void updateDanmaku() {
        // The bar's danmaku button mirrors whether the helper is enabled; it is called on every
        // bind after the helper is cleared.
        mOperateItemBar.setDanmaku(mDanmakuHelper.isEnabled());
    }

    /**
     * Field initializers run before the constructor body, so this listener exists before initView
     * creates mDanmakuHelper.
     */
    DanmakuListener mOnDanmakuOperateCallback = new DanmakuOperateCallbackImpl(this);

    // GIF PART
    ImageView mGifPlay;
    ImageView mGifLoading;
    private Animation mGifAnimation;

    /**
     * true starts the animation on mGifLoading and false clears it; either branch only acts when
     * mGifAnimation is set.
     */
    final void showLoadingAnimation(boolean visibility) {
        if (visibility) {
            if (mGifAnimation != null && mGifAnimation != null) {
                mGifLoading.startAnimation(mGifAnimation);
            }
        } else {
            if (mGifAnimation != null && mGifAnimation != null) {
                mGifLoading.clearAnimation();
            }
        }
    }

    public void refresh(pl.droidsonroids.gif.GifDrawable drawable) {
        // The GifReadyRunnable is posted to this view's message queue 10 ms later, so it runs on
        // the UI thread after the current work finishes.
        long delayed = 10L;
        postDelayed(new GifReadyRunnable(this, drawable), delayed);
    }

    /**
     * Abstract base for the GIF click listeners. onClick does nothing here, subclasses supply
     * onGifAction and onGifLoaded, and as an inner class each instance holds this view.
     */
    abstract class GifPlayClickListenerBase implements View.OnClickListener {

        @Override
        public void onClick(View v) {

        }

        public abstract void onGifAction();

        public abstract void onGifLoaded(pl.droidsonroids.gif.GifDrawable drawable);

    }

}
