/*
 * Renders one feed item whose post carries a two-image album. Each constructor calls initView,
 * which inflates the layout once, sizes two side-by-side image cells and their box from the
 * available width, and attaches the click listeners. setData forwards to applyItemTransformTo,
 * which copies the post's stick-top mark, tag, expiry, read count, date, author, title, excerpt
 * and counters into the views. It then loads the avatar and the first two album URLs through
 * ImageDisplayer, reusing the inherited mDisplayConfig for every request. setImageLoader should be
 * called before binding, because the loader it stores is copied into each display request.
 */
package com.drarario.daily.ui.home;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.drarario.daily.util.DateUtils;
import com.drarario.daily.util.Logger;
import com.drarario.daily.util.StringUtils;
import com.drarario.daily.view.OperateItemBar;

import in.srain.cube.image.CubeImageView;
import in.srain.cube.image.ImageLoader;

import java.util.ArrayList;

/**
 * 适配图片个数为2的像册类型
 */
public class TransformItemCRImages2View extends TransformItemView {
    private static final String TAG = "PostItemCRImages3View";
    /**
     * Kept for initView, which inflates the layout and builds the OperateItemBar with it; each
     * constructor assigns it before calling initView for that reason.
     */
    private Context mContext;
    /** 置顶标签 */
    private TextView mStickTopView;
    /** 文章标签 */
    private ImageView mMarkStickTop;
    /** 标题 */
    private TextView titleTextView;
    /** 过期 */
    private TextView mExpireView;
    /** tips */
    private ImageView mTipsImg;
    /** 图片区域 */
    private ViewGroup mImageBox;
    private CubeImageView mTopicImg;
    private CubeImageView mTopicImgCell1;
    private TextView mCreateTime;
    private TextView mExcerptTextView;
    private ImageView avatarImageView;
    private TextView userNameTextView;
    private TextView userLevelTv;
    TextView operateTagTextView;
    private TextView mReadCountTextView;
    private View mReadCountDividerCenter;
    private LinearLayout mOperateItemBarBox;
    private OperateItemBar mOperateItemBar;
    /** 不感兴趣 */
    private View mUnInterestView;

    private boolean mInit = false;
    /**
     * Set only by setImageLoader and copied into every display request; it stays null until that
     * call.
     */
    private ImageLoader mImageLoader;

    /** 原始文章 */
    Post mPost;

    /**
     * Every constructor stores the context first and then builds the views, so the item is fully
     * inflated and sized before any data is bound.
     */
    public TransformItemCRImages2View(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public TransformItemCRImages2View(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initView();
    }

    public TransformItemCRImages2View(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    @Override
    public void setImageLoader(ImageLoader loader) {
        this.mImageLoader = loader;
        // The handler is installed on the loader object itself, so every other view holding the
        // same loader gets the same shape handler. Passing a null loader throws here.
        this.mImageLoader.setImageLoadHandler(ImageShapeConfig.getShape("createpostitemshape"));
    }

    @Override
    public void setData(Transform post) {
        // Binding is the same as applying a transform; both entry points end up in
        // applyItemTransformTo.
        applyItemTransformTo(post);
    }

    @Override
    public void applyItemTransformTo(Transform item) {
        // A null item, or an item without a post, skips every step below. A recycled view
        // therefore keeps showing whatever it showed before.
        Post post = item == null ? null : item.post;
        if (post != null) {
            // Stored so that later calls such as doLikeClick and the topic-image block below act
            // on the post bound last.
            this.mPost = post;
            if (post.isStickTop()) {
                mStickTopView.setVisibility(View.VISIBLE);
            } else {
                mStickTopView.setVisibility(View.GONE);
            }
            mStickTopView.setVisibility(post.isStickTop() ? View.GONE : View.GONE);
            mMarkStickTop.setVisibility(post.isStickTop() ? View.VISIBLE : View.GONE);
            Logger.debug(TAG, "tootp " + post.isStickTop());
            // tag
            operateTagTextView.setTag(null);
            String tactTag = post.tactics;
            String tag = "";
            // A tag needs both a non-empty name and a positive id. With tagId 12 and tagName
            // "Food", the text is " #Food" and the view tag is "12#Food"; otherwise the text stays
            // empty and the view is hidden.
            if (!StringUtils.isEmpty(post.tagName) && post.tagId > 0) {
                tag = " #" + post.tagName;
                operateTagTextView.setTag(new String(post.tagId + "" + "#" + post.tagName));
            }
            operateTagTextView.setText(tag);
            operateTagTextView.setVisibility(StringUtils.isEmpty(tag) ? View.GONE : View.VISIBLE);
            // A new listener is built on every bind, so it always holds the post currently shown.
            operateTagTextView.setOnClickListener(new TagClickListener(this, post));

            // The formatted expiry is placed into the expire-limit string resource and shown in
            // mExpireView.
            String expire = DateUtils.formatExpireTime(post.getExpireTime());
            String expireLimitString = String.format(getResources().getString(R.string.s_post_dismiss_expire_limit), expire);
            mExpireView.setText(expireLimitString);

            mReadCountDividerCenter.setVisibility(!TextUtils.isEmpty(expire) ? View.VISIBLE : View.GONE);
            mReadCountTextView.setText(getReadCount(post.readCnt));
            boolean showLastDivider = !TextUtils.isEmpty(tag) || !TextUtils.isEmpty(expire);
            mReadCountDividerCenter.setVisibility(View.GONE);
            
            mCreateTime.setText(DateUtils.formatDate(post.date));

            // user
            userNameTextView.setText(mPost.authorName);
            // The author level is turned into text before formatting. For example, level 5 fills
            // the level string with "5".
            String levelText = String.format(getResources().getString(R.string.s_user_level), mPost.getAuthorLevel() + "");
            userLevelTv.setText(levelText);

            // This is the avatar request. Width and height are not set here, so they keep whatever
            // the previous display call left in the shared config. Scale is set to 1.0f and still
            // holds that value for the topic images below, which do not reset it.
            mDisplayConfig.tag = getClass().getName();
            mDisplayConfig.url = post.authorAvatar;
            mDisplayConfig.imageView = avatarImageView;
            mDisplayConfig.imageLoader = mImageLoader;
            mDisplayConfig.options = options;
            mDisplayConfig.scale = 1.0f;
            ImageDisplayer.display(getContext(), mDisplayConfig);

            titleTextView.setText(post.title);

            // Read state is looked up by post id in ReadRecordManager and shown through
            // setBeenRead.
            boolean beenRead = ReadRecordManager.getInstance().isMarked(post.id);
            setBeenRead(beenRead);
            
            String excerpt = post.excerpt;
            mExcerptTextView.setText(excerpt);
            // The excerpt line is collapsed when the post has no excerpt, so it takes no space.
            mExcerptTextView.setVisibility(StringUtils.isEmpty(excerpt) ? View.GONE : View.VISIBLE);
            mTipsImg.setVisibility(StringUtils.isEmpty(post.title) ? View.GONE : View.GONE);

            // operate
            mOperateItemBar.setAuthorAvatar(post.authorAvatar);
            mOperateItemBar.setLikeCount(post.likeCnt);
            mOperateItemBar.setLike(post.isLiked());
            mOperateItemBar.setCommentCount(post.commentCnt);

            // topic image
            if (mPost != null) {
                if (mPost.metaExtra != null) {
                    if (mPost.metaExtra.hasImages()) {
                        ArrayList<String> images = mPost.metaExtra.images;
                        if (images != null) {
                            String imageUrl = "";
                            // If the list is empty, get throws and the catch leaves imageUrl as
                            // "". The first cell is still sent to ImageDisplayer with that empty
                            // URL.
                            try {
                                imageUrl = images.get(0);
                            } catch (Exception e) {
                                // NOPMD
                            }
                            mDisplayConfig.tag = getClass().getName();
                            mDisplayConfig.url = imageUrl;
                            mDisplayConfig.imageView = mTopicImg;
                            // Each cell is requested at the edgeW by edgeH size computed in
                            // initView, matching the layout params set there.
                            mDisplayConfig.width = edgeW;
                            mDisplayConfig.height = edgeH;
                            mDisplayConfig.imageLoader = mImageLoader;
                            mDisplayConfig.options = options;
                            ImageDisplayer.display(getContext(), mDisplayConfig);

                            String imageUrl2 = "";
                            // A list with only one entry leaves imageUrl2 as "", and the second
                            // cell is still sent to ImageDisplayer.
                            try {
                                imageUrl2 = images.get(1);
                            } catch (Exception e) {
                                // NOPMD
                            }
                            mDisplayConfig.tag = getClass().getName();
                            mDisplayConfig.url = imageUrl2;
                            mDisplayConfig.imageView = mTopicImgCell1;
                            mDisplayConfig.width = edgeW;
                            mDisplayConfig.height = edgeH;
                            mDisplayConfig.imageLoader = mImageLoader;
                            mDisplayConfig.options = options;
                            ImageDisplayer.display(getContext(), mDisplayConfig);
                        }
                    }
                }
            }
            // The un-interest button is set from the inherited flag on every bind, as well as once
            // in initView.
            mUnInterestView.setVisibility(mUnInterestReportEnable ? View.VISIBLE : View.GONE);
        }
    }
    
    @Override
    public void setBeenRead(boolean beenRead) {
        // Read state is expressed only through the title's selected state, so any selector on the
        // title decides how a read post looks.
        titleTextView.setSelected(beenRead);
    }

    protected void initView() {
        // Inflating with attachToRoot true returns this view itself, so every findViewById below
        // searches this item's own children.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_item_transform_cr_images_2, this, true);

        mStickTopView = (TextView)view.findViewById(R.id.stick_top);
        mMarkStickTop = (ImageView)view.findViewById(R.id.post_mark_stick_top);
        titleTextView = (TextView)view.findViewById(R.id.post_list_title);
        mExpireView = (TextView)view.findViewById(R.id.expire_time);
        mTipsImg = (ImageView)view.findViewById(R.id.tips);
        mTopicImg = (CubeImageView)view.findViewById(R.id.image);
        mTopicImgCell1 = (CubeImageView)view.findViewById(R.id.image_cell_1);
        mImageBox = (ViewGroup)view.findViewById(R.id.image_box);

        Resources res = getResources();
        int padding = res.getDimensionPixelSize(R.dimen.dimen_post_cr_images_padding);
        int uiWidth = getUIAvailableMaxWidth();
        // The two cells share the width minus one padding gap. For example, with uiWidth 720 and
        // padding 20, edgeW = (720 - 20) / 2 = 350 and edgeH = (int)(350 * 5/7) = 250, giving a
        // 7:5 cell.
        edgeW = (uiWidth - padding) / 2;
        edgeH = (int) (edgeW * (5 / 7f));
        Logger.debug("edge", "edgeW -> " + edgeW + "edgeH -> " + edgeH + ", " + padding + ", " + uiWidth);
        float oldScale = -1;
        // If edgeH or uiWidth is not positive, mScale stays -1 and boxHeight becomes -uiWidth.
        // Otherwise mScale = edgeH / uiWidth, so boxHeight comes back to about edgeH (250 in the
        // example); float truncation can cost one pixel.
        if (edgeH > 0 && uiWidth > 0) {
            oldScale = (edgeH) / ((float)uiWidth);
        }
        float newScale = oldScale;
        mScale = newScale;
        int boxHeight = (int) (uiWidth * mScale);
        ViewGroup.LayoutParams boxlayoutParams = mImageBox.getLayoutParams();
        // The box spans the full available width and is only as tall as one cell row.
        boxlayoutParams.width = uiWidth;
        boxlayoutParams.height = boxHeight;
        mImageBox.setLayoutParams(boxlayoutParams);
        
        ViewGroup.LayoutParams scaleedgeW = mTopicImg.getLayoutParams();
        // Both cells get the same fixed pixel size, so their layout does not depend on the images
        // that load into them.
        scaleedgeW.width = edgeW;
        scaleedgeW.height = edgeH;
        mTopicImg.setLayoutParams(scaleedgeW);
        
        ViewGroup.LayoutParams scaleedgeW2 = mTopicImgCell1.getLayoutParams();
        scaleedgeW2.width = edgeW;
        scaleedgeW2.height = edgeH;
        mTopicImgCell1.setLayoutParams(scaleedgeW2);
        
        if (mPost != null) {
            Logger.debug("scale", "params image: h*w = " + mPost.imageHeight + "*" + mPost.imageWidth);
        }
        Logger.debug("scale", "params item: h*w = " + edgeH + "*" + uiWidth);

        operateTagTextView = (TextView)view.findViewById(R.id.operateTag);
        mReadCountDividerCenter = view.findViewById(R.id.tag_divider_center);
        mReadCountTextView = (TextView)view.findViewById(R.id.post_read_count);
        mCreateTime = (TextView)view.findViewById(R.id.createTime);
        mExcerptTextView = (TextView)view.findViewById(R.id.excerpt);

        avatarImageView = (ImageView)view.findViewById(R.id.avatar);
        // These listeners are attached once and receive this view, unlike the tag listener, which
        // is rebuilt with the post on every bind.
        avatarImageView.setOnClickListener(new AvatarClickListener(this));

        userNameTextView = (TextView)view.findViewById(R.id.user_name);
        userNameTextView.setOnClickListener(new UserNameClickListener(this));
        userLevelTv = (TextView)view.findViewById(R.id.user_level);

        mOperateItemBarBox = (LinearLayout)view.findViewById(R.id.operateItemBarBox);

        mOperateItemBar = new OperateItemBar(mContext);
        // The bar is built with icon size 2 and all actions disabled.
        mOperateItemBar.iconsize(2).enableAll(false);
        mUnInterestView = view.findViewById(R.id.post_list_item_no_interest);
        mUnInterestView.setVisibility(mUnInterestReportEnable ? View.VISIBLE : View.GONE);
        mUnInterestView.setOnClickListener(new UnInterestClickListener(this));

        // divider
        View dividerView = view.findViewById(R.id.item_view_divider);
        // The divider is styled through the inherited applyItemDivider with the flag set to true.
        applyItemDivider(dividerView, true);
    }
    
    /**
     * Field initializers run after the superclass constructor but before the rest of this class's
     * constructor body. So these defaults are in place before initView overwrites them with the
     * computed sizes.
     */
    private float mScale = -1;
    /**
     * Cell width and height in pixels. They are set by initView and reused for every topic-image
     * request.
     */
    private int edgeW = 0;
    private int edgeH = 0;

    // ------------------------操作栏 事件----------------------//
    private void doLikeClick() {
        Logger.debug(TAG, "doLikeClick");
        if (mPost != null) {
            // Sends the app instance, this view and the bound post to likePostWithVerify. Nothing
            // happens before a post has been bound.
            InteractionManager.getInstance().likePostWithVerify(FSMain.getInstance(), this, mPost);
        }
    }

    final void doUserClick() {
        Logger.debug(TAG, "doUserClick");
        if (mPost != null) {}
    }

}
