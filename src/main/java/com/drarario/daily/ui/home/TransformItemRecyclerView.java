/*
 * Binds a post to a compact image card showing the title (or the excerpt when the title is empty),
 * the read and like counts, a type label for video, gif and album posts, and the medium-size
 * image. The image box is half of the screen width left after subtracting the recycler padding,
 * and its height comes from the image's aspect ratio. The image is requested through
 * ImageDisplayer at that size. initView only looks up views; all data is set in
 * applyItemTransformTo, which skips null transforms or posts.
 */
package com.drarario.daily.ui.home;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarario.daily.R;
import com.drarario.daily.api.model.Post;
import com.drarario.daily.api.model.Transform;
import com.drarario.daily.util.Logger;
import com.drarario.daily.util.ScreenUtil;
import com.drarario.daily.util.StringUtils;
import com.drarario.daily.logic.image.ImageDisplayer;
import com.drarario.daily.logic.image.shape.ImageShapeConfig;

import in.srain.cube.image.ImageLoader;

public class TransformItemRecyclerView extends TransformItemView {

  private static final String TAG = "PostItemVideoView";

  // recycler imgae
  private ImageView     mTopicImg;
  private ImageView     mVideoPlay;
  private ViewGroup     mImageBox;
  private TextView      mExcerptTextView;
  private TextView      mStickTopView;

  // 文章
  Post                  mPost;

  // 加载图片的控件
  private ImageLoader           mImageLoader;
  // 初始化标志
  private boolean       mInit  = false;
  // 图片的缩放系数
  private float         mScale = -1f;
  // 上下文
  Context               mContext;

  private TextView      mReadCountTextView;
  private TextView      mLikedCountTextView;
  private TextView      mTypeTextView;
  
  public TransformItemRecyclerView(Context context) {
    super(context);
    mContext = context;
    initView();
  }

  public TransformItemRecyclerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    mContext = context;
    initView();
  }

  public TransformItemRecyclerView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    mContext = context;
    initView();
  }

  @Override
  public void setImageLoader(ImageLoader loader) {
    mImageLoader = loader;
    // Stores the loader and installs the createpostitemshape load handler; applyItemTransformTo
    // passes this loader to ImageDisplayer.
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
    // A null transform or post returns early and leaves the previous bind in place.
    Post post = (transform == null) ? null : transform.post;
    if (null == post) {
      return;
    }
    mPost = post;
    if (post.isStickTop()) {
      mStickTopView.setVisibility(View.GONE);
    } else {
      mStickTopView.setVisibility(View.GONE);
    }

    // The title takes priority and an empty title falls back to the excerpt. If both are empty,
    // the text view is hidden.
    String excerpt = post.title;
    if(StringUtils.isEmpty(excerpt)) {
    	excerpt = post.excerpt;
    }
    mExcerptTextView.setText(excerpt);
    mExcerptTextView.setVisibility(StringUtils.isEmpty(excerpt) ? View.GONE : View.VISIBLE);

    mReadCountTextView.setText(getReadCount(post.readCnt));
    // The like count is inserted as a string into the s_post_liked_count format resource.
    String value = String.format(getContext().getString(R.string.s_post_liked_count), "" + post.likeCnt);
    mLikedCountTextView.setText(value);

    // 类型
    String typeLable = typeLable(post);
    mTypeTextView.setText(typeLable);
    // The label always has a value, but the view is shown only for video, gif and album posts.
    mTypeTextView.setVisibility(typeEnable(post) ? View.VISIBLE : View.GONE);
    
    // 图片大小，无效尺寸按 1:1 处理
    int cHeight = post.imageHeight;
    int cWidth = post.imageWidth;
    if (!(cHeight > 0 && cWidth > 0)) {
      cHeight = 1;
      cWidth = 1;
    }
    // Example: an image 600 high and 800 wide gives mScale 0.75.
    mScale = cHeight / (float) cWidth;
    
    int paddingRight = (int) getResources().getDimension(R.dimen.dimen_recycler_padding);
    int width = ScreenUtil.getScreenWidth(mContext);
    // Example: a screen width of 1080 and padding of 30 give itemWidth 525. With mScale 0.75,
    // itemHeight is 393, because the int cast truncates 393.75.
    int itemWidth = (width - paddingRight) / 2;
    int itemHeight = (int) (itemWidth * mScale);
    ViewGroup.LayoutParams boxLayoutParams = mImageBox.getLayoutParams();
    boxLayoutParams.width = itemWidth;
    boxLayoutParams.height = itemHeight;
    mImageBox.setLayoutParams(boxLayoutParams);
    Logger.debug("scale", "params image: h*w = " + cHeight + "*" + cWidth);
    mDisplayConfig.tag = this.getClass().getName();
    // Requests the medium image URL at the box size.
    mDisplayConfig.url = post.imageMedium;
    mDisplayConfig.imageView = mTopicImg;
    mDisplayConfig.width = itemWidth;
    mDisplayConfig.height = itemHeight;
    mDisplayConfig.imageLoader = mImageLoader;
    mDisplayConfig.options = options;
    ImageDisplayer.display(getContext(), mDisplayConfig);
    
    // The play button is hidden on every bind, yet its click listener is still replaced with a new
    // one holding this view.
    mVideoPlay.setVisibility(View.GONE);
    mVideoPlay.setOnClickListener(new RecyclerVideoPlayClickListener(this));
  }
  
  /**
   * Matches video, gif or album case-insensitively, and a null or empty type yields false. For
   * example, 'GIF' gives true and 'article' gives false.
   */
  public boolean typeEnable(Post post) {
    boolean enable = false;
    enable = "video".equalsIgnoreCase(post.type);
    boolean b = "gif".equalsIgnoreCase(post.type);
    enable = enable || b;
    boolean al = "album".equalsIgnoreCase(post.type);
    enable = enable || al;
    enable = !TextUtils.isEmpty(post.type) && enable;
    return enable;
  }

  /**
   * Defaults to the article label and switches to the video, gif or album label on a
   * case-insensitive type match. A null type keeps the article label, since equalsIgnoreCase(null)
   * returns false.
   */
  public String typeLable(Post post) {
    String label = getContext().getString(R.string.s_post_type_article);
    if ("video".equalsIgnoreCase(post.type)) {
      label = getContext().getString(R.string.s_post_type_video);
    } else if ("gif".equalsIgnoreCase(post.type)) {
      label = getContext().getString(R.string.s_post_type_gif);
    } else if ("album".equalsIgnoreCase(post.type)) {
      label = getContext().getString(R.string.s_post_type_album);
    }
    return label;
  }

  protected void initView() {
    LayoutInflater inflater = LayoutInflater.from(mContext);
    // Inflates into this view and caches the child views that applyItemTransformTo fills; no
    // listeners are set here.
    View objectView = inflater.inflate(R.layout.view_item_transform_recycler, this, true);
    mStickTopView = (TextView) objectView.findViewById(R.id.stick_top);
    mTopicImg = (ImageView) objectView.findViewById(R.id.image);
    mVideoPlay = (ImageView) objectView.findViewById(R.id.post_list_video_play);
    mImageBox = (ViewGroup) objectView.findViewById(R.id.image_box);
    mExcerptTextView = (TextView) objectView.findViewById(R.id.excerpt);
    mReadCountTextView = (TextView) objectView.findViewById(R.id.post_read_count);
    mLikedCountTextView = (TextView) objectView.findViewById(R.id.post_liked_count);
    mTypeTextView = (TextView) objectView.findViewById(R.id.post_type);
  }
}
