/*
 * Renders one video row of the home feed from a Transform's post: a cover image, a tag label, the
 * date, a duration badge, a like and comment bar, and an inline player that starts hidden behind
 * the cover. Each constructor inflates the layout and wires the listeners. initUILayoutParams
 * sizes the image box, and setData then binds the post to the views. A tap on the cover or the
 * play icon either launches the item through TransformLauncher or asks the shared VideoParser to
 * resolve the post, whose callback opens a web page or starts the inline player.
 * videoplayerVisibility keeps the player and the cover views in opposite states, and the player
 * hooks mark the post read on auto start and return to the cover when playback completes.
 */
package com.drarario.daily.ui.home;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarario.daily.FSMain;
import com.drarario.daily.R;
import com.drarario.daily.api.model.Post;
import com.drarario.daily.api.model.Transform;
import com.drarario.daily.util.CommentHelper;
import com.drarario.daily.util.DateUtils;
import com.drarario.daily.util.Logger;
import com.drarario.daily.util.StringUtils;
import com.drarario.daily.MainThreadToaster;
import com.drarario.daily.logic.image.ImageDisplayer;
import com.drarario.daily.logic.image.shape.ImageShapeConfig;
import com.drarario.daily.logic.analytics.AnalyticsKeys;
import com.drarario.daily.logic.analytics.UmengReporter;
import com.drarario.daily.logic.postmark.ReadRecordManager;
import com.drarario.daily.logic.user.InteractionManager;
import com.drarario.daily.logic.user.UserManager;
import com.drarario.daily.Navigator;
import com.drarario.daily.ui.MainFragment;
import com.drarario.daily.ui.home.launch.TransformLauncher;
import com.drarario.daily.ui.videoplayer.VideoParser;
import com.drarario.daily.view.OperateItemBar;

import fm.jiecao.jcvideoplayer_lib.JCBuriedPointStandard;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import in.srain.cube.image.CubeImageView;
import in.srain.cube.image.ImageLoader;

import java.util.HashMap;

public class TransformItemVideoView extends TransformItemView {

    private static final String TAG = "PostItemVideoView";
    /**
     * Kept from the constructor so initView can inflate with it and notifyOnWebviewCallback can
     * read the page title string.
     */
    Context mContext;

    // 视图布局
    private ViewGroup mItemViewGroup;
    private TextView mStickTopView;
    private ImageView mTipsImg;
    private CubeImageView mTopicImg;
    private ImageView mVideoPlay;
    private TextView mDurationTextView;
    private TextView mExcerptTextView;
    private TextView mCreateTime;

    /**
     * Inline player. Its thumbImageView also receives the cover image, and the player is shown
     * only after a parse result other than "webview".
     */
    JCVideoPlayerStandard mVideoPlayer;

    private ViewGroup mImageBox;

    private LinearLayout mOperateItemBarBox;
    private OperateItemBar mOperateItemBar;

    // 数据对象
    Post mPost;
    TextView operateTagTextView;
    /**
     * Kept by setData so a tap outside video mode can pass the whole transform to
     * TransformLauncher, even when its post is null.
     */
    Transform mTransform;

    private ImageLoader mImageLoader;
    private boolean mInit = false;

    public TransformItemVideoView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public TransformItemVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initView();
    }

    public TransformItemVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    @Override
    public void setImageLoader(ImageLoader loader) {
        // The shape handler is set on the loader object passed in, before applyItemTransformTo
        // uses it for both image loads.
        mImageLoader = loader;
        mImageLoader.setImageLoadHandler(ImageShapeConfig.getShape("createpostitemshape"));
    }

    @Override
    public void setData(Transform transform) {
        mTransform = transform;
        applyItemTransformTo(transform);
    }

    @Override
    public void setBeenRead(boolean beenRead) {
        mExcerptTextView.setSelected(beenRead);
    }

    @Override
    public void applyItemTransformTo(Transform transform) {
        // A null transform or null post still resets the padding and divider, but leaves every
        // other view as it was.
        Post post = transform == null ? null : transform.post;
        boolean typeVideo = isUITypeVideo();
        // In video mode the root padding is removed so the image spans the screen, matching
        // getUIAvailableMaxWidth, which skips the side padding for video.
        if (typeVideo) {
            mItemViewGroup.setPadding(0, 0, 0, 0);
        }
        applyItemDivider(findViewById(R.id.item_view_divider), !typeVideo);
        if (post != null) {
            mPost = post;
            mStickTopView.setVisibility(post.isStickTop() ? View.VISIBLE : View.GONE);
            mStickTopView.setVisibility(View.GONE);

            // Rows are reused, so the previous post's "id#name" tag is cleared first; otherwise it
            // could survive on a post with no tag.
            operateTagTextView.setTag(null);
            String operateStr = post.tactics;
            operateStr = "";
            // A label needs both a non-empty name and a positive id. For example, tagId 12 and
            // name "Music" give the text " #Music" and the tag "12#Music", while tagId 0 leaves
            // the label hidden.
            if (!StringUtils.isEmpty(post.tagName) && post.tagId > 0) {
                operateStr = " #" + post.tagName;
                operateTagTextView.setTag(new String(post.tagId + "#" + post.tagName));
            }
            operateTagTextView.setText(operateStr);
            operateTagTextView.setVisibility(StringUtils.isEmpty(operateStr) ? View.GONE : View.VISIBLE);
            // The listener captures this call's post, so every bind installs a new one, and it
            // navigates only while the tag set above is present.
            operateTagTextView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (post.tagId > 0 && operateTagTextView.getTag() != null) {
                        Navigator.openTagDetail(FSMain.getInstance(), post.tagId,
                                operateTagTextView.getTag().toString(), post.tagName, AnalyticsKeys.
                                        APPEVENT_TAG_DETAIL_FROM_POST);
                    }
                }
            });

            mCreateTime.setText(DateUtils.formatDate(post.date));
            mExcerptTextView.setText(post.title);
            mExcerptTextView.setVisibility(View.GONE);

            // The read record drives the excerpt's selected state, so a post marked by onAutoStart
            // shows as read on its next bind.
            setBeenRead(ReadRecordManager.getInstance().isMarked(post.id));

            // 左下角播放时间
            boolean canUseDuration = durationUsable(post);
            // The duration text is shown only when metaExtra exists and its duration is non-empty;
            // otherwise the badge is cleared and hidden.
            mDurationTextView.setText(canUseDuration ? post.metaExtra.duration : "");
            mDurationTextView.setVisibility(canUseDuration ? View.VISIBLE : View.GONE);

            updateOperateItemBar(post);

            // One display config serves two loads: it is first pointed at the player's thumbnail,
            // then at mTopicImg. Its sizes come from initUILayoutParams and stay 0 until that
            // method has run.
            mDisplayConfig.tag = getClass().getName();
            mDisplayConfig.url = post.image;
            mDisplayConfig.imageView = mVideoPlayer.thumbImageView;
            mDisplayConfig.width = imageWidth;
            mDisplayConfig.height = imageHeight;
            mDisplayConfig.imageLoader = mImageLoader;
            mDisplayConfig.options = options;
            ImageDisplayer.display(getContext(), mDisplayConfig);
            mDisplayConfig.imageView = mTopicImg;
            ImageDisplayer.display(getContext(), mDisplayConfig);

            // The user-action hook is set through a static call, so clearing it here stops a
            // previously played row's hooks until notifyOnNativeCallback installs them again.
            JCVideoPlayer.setJcUserAction(null);

            // The player gets an empty url and only the title here; the real video url is given
            // after parsing, in notifyOnNativeCallback.
            setUpVideoInfos("", post);
            // This returns the row to its cover state: player invisible, cover views visible, then
            // the play icon is shown explicitly.
            videoplayerVisibility(View.INVISIBLE);
            mVideoPlay.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updateOperateItemBar(Post post) {
        // The base method does nothing. The bar is filled only when both it and the post exist.
        super.updateOperateItemBar(post);

        if (mOperateItemBar != null && post != null) {
            mOperateItemBar.setAuthorAvatar(post.authorAvatar);
            mOperateItemBar.setLikeCount(post.likeCnt);
            mOperateItemBar.setLike(post.isLiked());
            mOperateItemBar.setCommentCount(post.commentCnt);
        }
    }

    private float mScale = -1;
    private int imageWidth = 0;
    private int imageHeight = 0;

    /**
     * For a 1080-pixel screen in video mode the width is 1080 and the height is (int)(1080 ×
     * 0.5625) = 607. Call this before setData so the image loads use these sizes rather than 0.
     */
    @Override
    public void initUILayoutParams() {
        super.initUILayoutParams();

        mScale = (float) 9 / 16;

        imageWidth = getUIAvailableMaxWidth();
        imageHeight = (int) (imageWidth * mScale);

        if (mPost != null) {
            // Logging only; the item ratio is fixed whatever the post's image size.
            Logger.debug("scale", "params image: h*w = " + mPost.imageHeight + "*" + mPost.imageWidth);
        }
        Logger.debug("scale", "params item: h*w = " + 9 + "*"
                + 16);

        ViewGroup.LayoutParams lp = mImageBox.getLayoutParams();
        lp.width = imageWidth;
        lp.height = imageHeight;
        mImageBox.setLayoutParams(lp);

        // The bottom corner overlays appear only in video mode.
        findViewById(R.id.in_bottom_left).setVisibility(isUITypeVideo() ? View.VISIBLE : View.GONE);
        findViewById(R.id.in_bottom_right).setVisibility(isUITypeVideo() ? View.VISIBLE : View.GONE);
    }

    /**
     * The layout is inflated into this view itself. Every constructor calls this method, and later
     * methods assume the fields it sets are non-null.
     */
    protected void initView() {
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        View localView = layoutInflater.inflate(R.layout.view_item_transform_video, this, true);

        mItemViewGroup = (ViewGroup) localView.findViewById(R.id.transform_item_root);
        mStickTopView = (TextView) localView.findViewById(R.id.stick_top);
        mTipsImg = (ImageView) localView.findViewById(R.id.tips);
        mTopicImg = (CubeImageView) localView.findViewById(R.id.image);
        // The cover and the play icon both start the same dispatch.
        mTopicImg.setOnClickListener(new OnClickListener() {
            public void onClick(View nView) {
                requestParseVideoToPlayDispatch();
            }
        });

        mVideoPlay = (ImageView) localView.findViewById(R.id.post_list_video_play);
        mVideoPlay.setOnClickListener(new OnClickListener() {
            public void onClick(View nView) {
                requestParseVideoToPlayDispatch();
            }
        });

        mVideoPlayer = (JCVideoPlayerStandard) localView.findViewById(R.id.videoplayer);
        // An empty listener makes the thumbnail take taps without acting on them. The long-click
        // listener below returns true, so long presses are consumed as well.
        mVideoPlayer.thumbImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        OnLongClickListener longClickListener = new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        };
        mTopicImg.setOnLongClickListener(longClickListener);
        mVideoPlayer.thumbImageView.setOnLongClickListener(longClickListener);

        mImageBox = (ViewGroup) localView.findViewById(R.id.image_box);
        operateTagTextView = (TextView) localView.findViewById(R.id.operateTag);
        mCreateTime = (TextView) localView.findViewById(R.id.createTime);
        mExcerptTextView = (TextView) localView.findViewById(R.id.excerpt);
        mDurationTextView = (TextView) localView.findViewById(R.id.duration);

        mOperateItemBarBox = (LinearLayout) localView.findViewById(R.id.operateItemBarBox);
        mOperateItemBar = (OperateItemBar) localView.findViewById(R.id.operateItemBar);
        // Every bar item is disabled first, then share and like are turned back on; like shows its
        // title and share does not.
        mOperateItemBar.iconsize(2).enableAll(false);
        mOperateItemBar.enableShare(true).enableShareTitle(false, 4);
        mOperateItemBar.enableLike(true).enableLikeTitle(true, 4);
        // Like goes to doLikeClick and comment goes to doCommentRequest, while dislike and share
        // do nothing here.
        mOperateItemBar.setOnOperateBarItemClickListener(new OperateItemBar.OnOperateBarItemClickListener() {
            @Override
            public void onItemLikeClick(View view, Button likeBtn) {
                doLikeClick();
            }

            @Override
            public void onItemDisklikeClick(View view, Button dislikeBtn) {
            }

            @Override
            public void onItemCommentClick(View view, Button commentBtn) {
                doCommentRequest();
            }

            @Override
            public void onItemShareClick(View view, Button shareBtn) {
            }
        });

        applyItemDivider(localView.findViewById(R.id.item_view_divider), true);

        // The cover and excerpt start hidden until applyItemTransformTo calls
        // videoplayerVisibility.
        mTopicImg.setVisibility(View.GONE);
        mExcerptTextView.setVisibility(View.GONE);
    }

    /**
     * Returns false for a null post or a missing metaExtra; otherwise returns true only for a
     * non-empty duration.
     */
    private boolean durationUsable(Post post) {
        boolean hasMetaExtra = post != null ? post.metaExtra != null : false;
        String duration = hasMetaExtra ? post.metaExtra.duration : "";
        return hasMetaExtra ? !TextUtils.isEmpty(duration) : false;
    }

    /**
     * The player takes the given value and each cover view takes the opposite. VISIBLE hides the
     * cover as INVISIBLE, while INVISIBLE or GONE shows it. The duration badge is touched only
     * when it is usable, so it stays hidden otherwise.
     */
    final void videoplayerVisibility(int visibility) {
        if (mVideoPlayer != null) {
            mVideoPlayer.setVisibility(visibility);

            visibility = mVideoPlayer.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE;
            mVideoPlay.setVisibility(visibility);
            mTopicImg.setVisibility(visibility);
            mExcerptTextView.setVisibility(visibility);
            if (durationUsable(mPost)) {
                mDurationTextView.setVisibility(visibility);
            }
            mCreateTime.setVisibility(visibility);
        }
    }

    /**
     * InteractionManager does the verification and the like, and receives this view; nothing
     * happens when no post is bound.
     */
    final void doLikeClick() {
        Logger.debug(TAG, "doLikeClick");

        if (mPost != null) {
            InteractionManager.getInstance().likePostWithVerify(FSMain.getInstance(), this, mPost);
        }
    }

    /**
     * A logged-out user is sent to login. A logged-in user gets the auth hint toast when
     * isSupported() is true, and the comment screen otherwise. Nothing happens without a
     * MainFragment.
     */
    final void doCommentRequest() {
        MainFragment mFragment = MainFragment.getInstance();
        if (mFragment != null) {
            if (!mFragment.isLoggedIn()) {
                mFragment.showLogin(FSMain.getInstance());
            } else {
                UserManager um = UserManager.getInstance();
                if (um.isSupported()) {
                    MainThreadToaster.showToast(um.getAuthHint());
                } else {
                    if (mPost != null) {
                        CommentHelper.openComment(FSMain.getInstance(), mPost);
                    }
                }
            }
        }
    }

    /**
     * Outside video mode the transform is launched with its UI type. In video mode a new callback
     * is set on the shared parser before each parse of mPost.
     */
    final void requestParseVideoToPlayDispatch() {
        if (!isUITypeVideo()) {
            UmengReporter.setReadFrom("FROM_TAB");
            TransformLauncher.launch(FSMain.getInstance(), this, mTransform, mUIType);
        } else {
            VideoParser parser = VideoParser.getInstance();
            parser.setCallback(new VideoParser.ParseCallback() {
                @Override
                public void onParseResult(String type, Post nPost) {
                    // Visibility is switched by type first, then "webview", compared without case,
                    // opens the page, and any other type plays inline.
                    notifyOnTypeResultCallback(type, nPost);
                    if ("webview".equalsIgnoreCase(type)) {
                        notifyOnWebviewCallback(nPost);
                    }
                    // 直接播放，或者解析成功播放
                    else {
                        notifyOnNativeCallback(nPost);
                    }
                }

                @Override
                public void onParseFailed(Post nPost) {
                    // The failure toast uses the post's cantHint, and stays silent when there is
                    // no post or no metaExtra.
                    if (nPost != null && nPost.metaExtra != null) {
                        MainThreadToaster.showToast(nPost.metaExtra.cantHint);
                    }
                }

                @Override
                public void onPostResolved(Post nPost) {
                }

                @Override
                public void onPlayerReady(Post nPost) {
                }
            });
            parser.parse(mPost);
        }
    }

    private void setUpVideoInfos(String url, Post post) {
        // Each setup gets a new empty header map and falls back to an empty title for a null post.
        mVideoPlayer.setUp(url, JCVideoPlayer.SCREEN_LAYOUT_LIST, new HashMap<String, String>(), post == null ? "" : post.title);
    }

    final void notifyOnTypeResultCallback(String type, Post post) {
        Logger.debug(TAG, "notifyOnTypeResultCallback, type = " + type);
        // A "webview" type keeps the player hidden, and any other type shows it.
        videoplayerVisibility("webview".equalsIgnoreCase(type) ? View.INVISIBLE : View.VISIBLE);
    }

    final void notifyOnWebviewCallback(Post post) {
        Logger.debug(TAG, "notifyOnWebviewCallback");
        // GONE hides the player and shows the cover. The page opens from the bound mPost rather
        // than the callback's post, and only when its metaExtra has a direct url.
        videoplayerVisibility(View.GONE);
        if (mPost != null && mPost.metaExtra != null) {
            if (mPost.metaExtra.hasDirectUrl()) {
                UmengReporter.setReadFrom("FROM_TAB");

                String webUrl = mPost.metaExtra.directUrl;
                String title = mContext.getString(R.string.s_ui_title_post_detail);
                Navigator.openWebView(mPost, webUrl, title, true);
            }
        }
    }

    final void notifyOnNativeCallback(final Post post) {
        Logger.debug(TAG, "notifyOnNativeCallback");
        // The player is shown, set up with the resolved url, and started by clicking its start
        // button programmatically. The hooks are installed last so only the playing row reports.
        videoplayerVisibility(View.VISIBLE);
        if (post != null) {
            UmengReporter.setReadType(AnalyticsKeys.getContentType(mPost));
            UmengReporter.setReadFrom("FROM_TAB");

            setUpVideoInfos(post.getVideoUrl(), post);
            mVideoPlayer.startButton.performClick();
            JCVideoPlayer.setJcUserAction(mBuriedPointStandard);
        }
    }

    /**
     * Analytics hooks for this item's player. Auto start marks the post as read. Auto complete
     * returns the item to its cover state.
     */
    JCBuriedPointStandard mBuriedPointStandard = new JCBuriedPointStandard() {

        @Override
        public void onAutoStart() {
            if (mPost != null) {
                UmengReporter.setReadType(AnalyticsKeys.getContentType(mPost));
                UmengReporter.setReadFrom("FROM_TAB");
                // Marking the post read here is what makes setBeenRead select the excerpt on a
                // later bind.
                ReadRecordManager.getInstance().setReadMark(mPost.id);
                Logger.debug(TAG, "onAutoStart");
            }
        }

        @Override
        public void onAutoComplete() {
            // Completion goes back to the cover state without resetting the player.
            notifyOnVideoCompleteCallback();
        }

        @Override
        public void onCompletion() {
        }

        @Override
        public void onSeekTo(int progress, int target) {
            Logger.debug(TAG, "onSeekTo");
        }
    };

    final void notifyOnVideoCompleteCallback() {
        // INVISIBLE hides the player and makes the play icon, cover, excerpt, date and usable
        // duration visible again.
        videoplayerVisibility(View.INVISIBLE);
    }
}
