/*
 * Renders a single photo post as a feed card: initView inflates the layout once from the
 * constructor, wires the click listeners and configures the operate bar, and applyItemTransformTo
 * fills those views from a Transform's post each time the card is bound. Binding first resets
 * per-post state (tool overlay, tags, danmaku) and then sets new values, because the same view can
 * be bound to several posts in turn. The image box height follows the post's height-to-width
 * ratio, and both the avatar and the main image go through ImageDisplayer using the shared
 * mDisplayConfig. Comment, like and tool actions act on mPost, the post from the latest successful
 * bind.
 */
package com.drarario.daily.ui.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarario.daily.FSMain;
import com.drarario.daily.MainThreadToaster;
import com.drarario.daily.R;
import com.drarario.daily.api.model.Post;
import com.drarario.daily.api.model.Transform;
import com.drarario.daily.util.CommentHelper;
import com.drarario.daily.util.DateUtils;
import com.drarario.daily.util.Logger;
import com.drarario.daily.util.StringUtils;
import com.drarario.daily.logic.image.ImageDisplayer;
import com.drarario.daily.logic.image.shape.ImageShapeConfig;
import com.drarario.daily.logic.user.InteractionManager;
import com.drarario.daily.logic.user.UserManager;
import com.drarario.daily.ui.MainFragment;
import com.drarario.daily.ui.danmaku.v2.DanmakuHelper;
import com.drarario.daily.ui.danmaku.v2.DanmakuLayout;
import com.drarario.daily.ui.danmaku.v2.DanmakuManager;
import com.drarario.daily.view.OperateItemBar;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import in.srain.cube.image.CubeImageView;
import in.srain.cube.image.ImageLoader;

public class TransformItemPhotoView extends TransformItemView {

  private static final String TAG = "PostItemPhotoView";

  /**
   * Package-private, like mPost, mContext, mDanmakuHelper and mPhotoImgMore, so other classes in
   * this package can reach them directly.
   */
  TextView           activeTagTextView;
  TextView           operateTagTextView;

  private TextView userNameTextView;
  private TextView userLevelTv;

  // 图片控件
  private CubeImageView mTopicImg;
  // 图片面板控件：高度计算使用
  private ViewGroup     mImageBox;

  private TextView      mExcerptTextView;

  private TextView      mCreateTime;

  private TextView      mStickTopView;

  // 分割线
  private View          mExceptTopDivider;
  private View          mActiveTagTopDivider;

  private ImageView mTipsImg;
  // 操作按钮
  private LinearLayout   mOperateItemBarBox;
  private OperateItemBar mOperateItemBar;
  // 文章
  Post                   mPost;

  // 加载图片的控件
  private ImageLoader           mImageLoader;
  // 初始化标志
  private boolean       mInit    = false;
  // 图片的缩放系数
  private float         mScale   = -1f;
  // 上下文
  Context               mContext;
  // 作者
  private ImageView     avatarImageView;

  private DanmakuLayout  mDanmakuView;
  DanmakuHelper         mDanmakuHelper;

  View                  mPhotoImgMore;
  private View          mPhotoImgSave;
  private View          mPhotoImgGet;

  public TransformItemPhotoView(Context context) {
    super(context);
    // mContext must be assigned before initView, which inflates the layout with it.
    mContext = context;
    initView();
  }

  public TransformItemPhotoView(Context context, AttributeSet attrs) {
    super(context, attrs);
    mContext = context;
    initView();
  }

  public TransformItemPhotoView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    mContext = context;
    initView();
  }

  /**
   * Updated at the start of triggleTool, so toolUsing() reports the requested state even while the
   * fade is still running.
   */
  private boolean mToolUsing = false;

  public boolean toolUsing() {
    return mToolUsing;
  }

  /**
   * With nonAnimate, the more button's visibility changes at once. Otherwise a 500 ms alpha
   * animation runs, with keyframes 1,0,1 when turning on and 1,1,0 when turning off, and
   * PhotoToolAnimatorListener receives the target state. Any exception while building or starting
   * the animation falls back to the immediate visibility change.
   */
  public void triggleTool(boolean on, boolean nonAnimate) {
    mToolUsing = on;
    if (nonAnimate) {
      mPhotoImgMore.setVisibility(on ? View.VISIBLE : View.GONE);
    } else {
      try {
        AnimatorSet animatorSet = new AnimatorSet();
        if (on) {
          animatorSet.playTogether(ObjectAnimator.ofFloat(mPhotoImgMore, "alpha", new float[] { 1, 0, 1 }));
        } else {
          animatorSet.playTogether(ObjectAnimator.ofFloat(mPhotoImgMore, "alpha", new float[] { 1, 1, 0 }));
        }
        animatorSet.addListener(new PhotoToolAnimatorListener(this, on));
        animatorSet.setDuration(500).start();
      } catch (Exception e) {
        mPhotoImgMore.setVisibility(on ? View.VISIBLE : View.GONE);
      }
    }
  }

  @Override
  public void setImageLoader(ImageLoader loader) {
    // Stores the loader and installs the createpostitemshape load handler on it. Both image
    // displays in applyItemTransformTo pass this loader.
    mImageLoader = loader;
    mImageLoader.setImageLoadHandler(ImageShapeConfig.getShape("createpostitemshape"));
  }

  @Override
  public void setData(Transform transform) {
    applyItemTransformTo(transform);
  }

  @Override
  public void setBeenRead(boolean beenRead) {
  }

  @Override
  public void applyItemTransformTo(Transform transform) {
    // A null transform, or a transform without a post, returns early and leaves the views and
    // mPost from the previous bind unchanged.
    Post post = (transform == null) ? null : transform.post;
    if (null == post) {
      return;
    }
    mPost = post;

    if (mPost.isStickTop()) {
      mStickTopView.setVisibility(View.VISIBLE);
    } else {
      mStickTopView.setVisibility(View.GONE);
    }
    mStickTopView.setVisibility(View.GONE);

    // Hides the tool overlay without animation, then clears the active tag's tag, text and
    // listener so nothing from a previously bound post remains.
    triggleTool(false, true);
    activeTagTextView.setTag(null);
    activeTagTextView.setText("");
    activeTagTextView.setOnClickListener(null);
    activeTagTextView.setVisibility(post.hasActive() ? View.VISIBLE : View.GONE);

    // The active tag is filled and shown only when the post has an active and a positive id. Its
    // visibility is then set again from this flag, overriding the hasActive-based value above, and
    // the divider above it follows the same flag.
    boolean extendActiveEnable = post.hasActive() && post.id > 0;
    if (extendActiveEnable) {
      activeTagTextView.setTag(post.active);
      activeTagTextView.setText("#" + post.active.title);
      activeTagTextView.setOnClickListener(new PhotoActiveTagClickListener(this));
    }
    activeTagTextView.setVisibility(extendActiveEnable ? View.VISIBLE : View.GONE);
    mActiveTagTopDivider.setVisibility(extendActiveEnable ? View.VISIBLE : View.GONE);

    // operate tag
    operateTagTextView.setTag(null);
    String tactics = post.tactics;
    String tagTitle = "";
    // The operate tag needs both a non-empty name and a positive tagId. For example, tagId 12 with
    // name cats gives the text ' #cats' and the view tag '12#cats'; otherwise the text is empty
    // and the tag stays null. The click listener is attached either way.
    if (!StringUtils.isEmpty(post.tagName) && post.tagId > 0) {
      tagTitle = " #" + post.tagName;
      operateTagTextView.setTag(new String(post.tagId + "#" + post.tagName));
    }
    operateTagTextView.setText(tagTitle);
    operateTagTextView.setOnClickListener(new PhotoOperateTagClickListener(this, post));

    mCreateTime.setText(DateUtils.formatDate(post.date));
    // 设置作者显示
    userNameTextView.setText(mPost.authorName);

    // The author's level is inserted as a string into the s_user_level format resource.
    String levelStr = String.format(getResources().getString(R.string.s_user_level), "" + mPost.getAuthorLevel());
    userLevelTv.setText(levelStr);
    // mDisplayConfig is reused: it is filled for the avatar here and then overwritten field by
    // field for the main image below.
    mDisplayConfig.tag = this.getClass().getName();
    mDisplayConfig.url = post.authorAvatar;
    mDisplayConfig.imageView = avatarImageView;
    mDisplayConfig.imageLoader = mImageLoader;
    mDisplayConfig.options = options;
    mDisplayConfig.scale = 1f;
    ImageDisplayer.display(getContext(), mDisplayConfig);

    // 设置摘要显示
    String excerpt = post.excerpt;
    mExcerptTextView.setText(excerpt);
    mExcerptTextView.setVisibility(StringUtils.isEmpty(excerpt) ? View.GONE : View.VISIBLE);
    mExceptTopDivider.setVisibility(StringUtils.isEmpty(excerpt) ? View.GONE : View.VISIBLE);
    mTipsImg.setVisibility(StringUtils.isEmpty(excerpt) && extendActiveEnable ? View.GONE : View.GONE);

    // 点赞和评论数
    updateOperateItemBar(post);

    // 弹幕
    mDanmakuHelper.clear();
    // Runs after the helper has been cleared, so the bar's danmaku button reflects the helper's
    // enabled state for the new post.
    updateDanmaku();

    // 图片大小
    int cHeight = post.imageHeight;
    int cWidth = post.imageWidth;
    // Example: imageHeight 600 and imageWidth 400 give mScale 1.5, so an available width of 1080
    // gives a box height of 1620. The int cast truncates any fraction.
    if (cHeight > 0 && cWidth > 0) {
      mScale = cHeight / (float) cWidth;
    }
    // The box takes the width reported by getUIAvailableMaxWidth, and the image size requested
    // through the display config matches the box.
    int itemWidth = getUIAvailableMaxWidth();
    int itemHeight = (int) (itemWidth * mScale);
    ViewGroup.LayoutParams boxLayoutParams = mImageBox.getLayoutParams();
    boxLayoutParams.width = itemWidth;
    boxLayoutParams.height = itemHeight;
    mImageBox.setLayoutParams(boxLayoutParams);
    Logger.debug("scale", "params image: h*w = " + post.imageHeight + "*" + post.imageWidth);
    Logger.debug("scale", "params item: h*w = " + cHeight + "*" + cWidth);
    Logger.debug("scale", "params image = " + post.image);
    mDisplayConfig.tag = this.getClass().getName();
    mDisplayConfig.url = post.image;
    mDisplayConfig.imageView = mTopicImg;
    mDisplayConfig.width = itemWidth;
    mDisplayConfig.height = itemHeight;
    mDisplayConfig.imageLoader = mImageLoader;
    mDisplayConfig.options = options;
    mDisplayConfig.scale = 1f;
    ImageDisplayer.display(getContext(), mDisplayConfig);
  }

  @Override
  public void updateOperateItemBar(Post post) {
    // Lets the base class update first, then copies the avatar, like count, liked state and
    // comment count into the bar. A null bar or a null post skips these extra copies.
    super.updateOperateItemBar(post);
    if (mOperateItemBar != null && post != null) {
      mOperateItemBar.setAuthorAvatar(post.authorAvatar);
      mOperateItemBar.setLikeCount(post.likeCnt);
      mOperateItemBar.setLike(post.isLiked());
      mOperateItemBar.setCommentCount(post.commentCnt);
    }
  }

  protected void initView() {
    LayoutInflater inflater = LayoutInflater.from(mContext);
    // Inflating with attachToRoot true adds the layout to this view and returns this view, so
    // every lookup below searches this card's own children.
    View objectView = inflater.inflate(R.layout.view_item_transform_image, this, true);

    mStickTopView = (TextView) objectView.findViewById(R.id.stick_top);

    mDanmakuView = (DanmakuLayout) objectView.findViewById(R.id.danmakuView);
    mDanmakuHelper = new DanmakuHelper(mDanmakuView);

    mTipsImg = (ImageView) objectView.findViewById(R.id.tips);
    mExceptTopDivider = objectView.findViewById(R.id.excerpt_top_divider);
    mActiveTagTopDivider = objectView.findViewById(R.id.activetag_top_divider);

    mPhotoImgMore = objectView.findViewById(R.id.image_more);
    mPhotoImgMore.setOnClickListener(new PhotoMoreClickListener(this));

    mPhotoImgSave = objectView.findViewById(R.id.photo_save);
    mPhotoImgSave.setOnClickListener(new PhotoSaveClickListener(this));

    mPhotoImgGet = objectView.findViewById(R.id.photo_get);
    mPhotoImgGet.setOnClickListener(new PhotoGetClickListener(this));

    mTopicImg = (CubeImageView) objectView.findViewById(R.id.image);

    mImageBox = (ViewGroup) objectView.findViewById(R.id.image_box);

    activeTagTextView = (TextView) objectView.findViewById(R.id.activeTag);
    operateTagTextView = (TextView) objectView.findViewById(R.id.operateTag);

    mCreateTime = (TextView) objectView.findViewById(R.id.createTime);

    mExcerptTextView = (TextView) objectView.findViewById(R.id.excerpt);

    avatarImageView = (ImageView) objectView.findViewById(R.id.avatar);
    avatarImageView.setOnClickListener(new PhotoAvatarClickListener(this));
    userNameTextView = (TextView) objectView.findViewById(R.id.user_name);
    userNameTextView.setOnClickListener(new PhotoUserNameClickListener(this));
    userLevelTv = (TextView) objectView.findViewById(R.id.user_level);

    mOperateItemBarBox = (LinearLayout) objectView.findViewById(R.id.operateItemBarBox);
    mOperateItemBar = (OperateItemBar) objectView.findViewById(R.id.operateItemBar);
    // Starts with all bar items disabled, then enables like with its title, danmaku and share
    // without titles, and comment requests. The values 2 and 4 are passed as given.
    mOperateItemBar.iconsize(2).enableAll(false);
    mOperateItemBar.enableLike(true).enableLikeTitle(true, 4);
    mOperateItemBar.enableDanmaku(true).enableDanmakuTitle(false, 4);
    mOperateItemBar.enableShare(true).enableShareTitle(false, 4);
    mOperateItemBar.enableCommentRequest(true);
    mOperateItemBar.setOnOperateBarItemClickListener(new PhotoOperateBarItemClickListener(this));

    View endDivider = objectView.findViewById(R.id.item_view_divider);
    applyItemDivider(endDivider, true);
    // Both tag views start hidden; applyItemTransformTo decides the active tag's visibility for
    // each post.
    activeTagTextView.setVisibility(GONE);
    operateTagTextView.setVisibility(GONE);
  }

  /**
   * Does nothing without a MainFragment instance. A logged-out user gets the login screen
   * instead of the comments. If isSupported() is true, only the auth hint toast appears.
   * Otherwise this card's danmaku helper is handed to DanmakuManager before comments open for the
   * bound post.
   */
  final void doCommentRequest() {
    MainFragment fragment = MainFragment.getInstance();
    if (fragment != null) {
      if (!fragment.isLoggedIn()) {
        fragment.showLogin(FSMain.getInstance());
      } else {
        UserManager userManager = UserManager.getInstance();
        if (userManager.isSupported()) {
          MainThreadToaster.showToast(userManager.getAuthHint());
        } else {
          if (null != mPost) {
            DanmakuManager.getInstance().setDanmakuHelper(mDanmakuHelper);
            CommentHelper.openComment(FSMain.getInstance(), mPost);
          }
        }
      }
    }
  }

  final void doUserClick() {
    Logger.debug(TAG, "doUserClick");
    if (null != mPost) {
    }
  }

  final void doLikeClick() {
    Logger.debug(TAG, "doLikeClick");
    // Does nothing before a post has been bound; otherwise it hands the FSMain instance, this card
    // and the post to InteractionManager.
    if (null != mPost) {
      InteractionManager.getInstance().likePostWithVerify(FSMain.getInstance(), this, mPost);
    }
  }

  final void updateDanmaku() {
    // Mirrors the danmaku helper's enabled state onto the operate bar's danmaku button.
    mOperateItemBar.setDanmaku(mDanmakuHelper.isEnabled());
  }
}
