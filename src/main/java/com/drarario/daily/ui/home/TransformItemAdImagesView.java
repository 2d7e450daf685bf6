/*
 * Renders one inserted advertisement as a feed row with an author avatar, name, promotional label,
 * star rating, title, optional excerpt and one wide banner image. initView sizes the banner from
 * the available width once, at construction, and keeps the pixel size in edgeW and edgeH for later
 * image requests. setImageLoader has to run before binding, because both images load through that
 * loader. applyItemTransformTo fills the views only for image-type inserts and issues two requests
 * in sequence through the one inherited display config.
 */
package com.drarario.daily.ui.home;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.drarario.daily.R;
import com.drarario.daily.api.model.InsertAd;
import com.drarario.daily.api.model.InsertAdvertisement;
import com.drarario.daily.api.model.InsertTransform;
import com.drarario.daily.api.model.Transform;
import com.drarario.daily.logic.image.ImageDisplayer;
import com.drarario.daily.logic.image.shape.ImageShapeConfig;
import com.drarario.daily.logic.analytics.AnalyticsKeys;
import com.drarario.daily.logic.analytics.UmengReporter;
import com.drarario.daily.util.Logger;
import com.drarario.daily.util.StringUtils;

import in.srain.cube.image.CubeImageView;
import in.srain.cube.image.ImageLoader;

public class TransformItemAdImagesView extends TransformItemView { // NO_UCD

    private static final String TAG = "TransformItemAdImagesView";

    private boolean mInit = false;

    /**
     * Ratio of banner height to available width; it stays -1 unless both edgeH and the available
     * width are positive.
     */
    private float mScale = -1;

    /**
     * Banner pixel size, computed once in initView and passed with every banner request.
     */
    private int edgeW = 0;

    private int edgeH = 0;

    private Context mContext;

    private ImageLoader mImageLoader;

    private TextView mCreateTime;

    private TextView mExcerptTextView;

    private TextView titleTextView;

    private ImageView mTipsImg;

    private ImageView avatarImageView;

    private TextView userNameTextView;

    private TextView userLevelTv;

    private CubeImageView mTopicImg;

    private RatingBar mAdRatingBar;

    private ViewGroup mImageBox;

    private InsertAdvertisement mInsertAdvertisement;

    public TransformItemAdImagesView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        initView();
    }

    public TransformItemAdImagesView(Context context, AttributeSet attrs) { // NO_UCD
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    public TransformItemAdImagesView(Context context) { // NO_UCD
        super(context);
        this.mContext = context;
        initView();
    }

    @Override
    public void setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
        mImageLoader.setImageLoadHandler(ImageShapeConfig.getShape("createpostitemshape"));
    }

    @Override
    public void setData(Transform transform) {
        applyItemTransformTo(transform);
    }

    /**
     * Unlike the article ad row, this row shows read state, through the title view's selected
     * state.
     */
    @Override
    public void setBeenRead(boolean beenRead) {
        titleTextView.setSelected(beenRead);
    }

    @Override
    public void applyItemTransformTo(Transform transform) {
        InsertTransform insertTransform = transform == null ? null : transform.insertTransform;
        // A null transform or missing insert leaves every view and mInsertAdvertisement unchanged.
        if (insertTransform == null) {
            return;
        }
        if (insertTransform.isImages()) {
            // The cast relies on isImages() being true only for InsertAd instances; any other
            // insert type would throw ClassCastException.
            mInsertAdvertisement = ((InsertAd) insertTransform).advertisement;
            // One display event is sent per bind, keyed by the ad's statisticsKey.
            UmengReporter.onEventWithParams("Action_AD",
                    AnalyticsKeys.buildDisplayCountParams(mInsertAdvertisement.statisticsKey));
            userNameTextView.setText(mInsertAdvertisement.authorName);
            mCreateTime.setText(mInsertAdvertisement.tuiguang);
            mAdRatingBar.setRating(mInsertAdvertisement.starIndex);
            mDisplayConfig.tag = getClass().getName();
            mDisplayConfig.url = mInsertAdvertisement.authorAvatar;
            mDisplayConfig.imageView = avatarImageView;
            mDisplayConfig.imageLoader = mImageLoader;
            mDisplayConfig.options = options;
            // Scale 1f is set for the avatar and is not reset before the banner request below, so
            // the banner is also requested with scale 1f. The avatar request likewise carries
            // whatever width and height the previous bind's banner request left on the config.
            mDisplayConfig.scale = 1f;
            ImageDisplayer.display(getContext(), mDisplayConfig);

            titleTextView.setText(mInsertAdvertisement.title);
            String excerpt = mInsertAdvertisement.excerpt;
            mExcerptTextView.setText(excerpt);
            // The excerpt text is set even when it is empty, but the view collapses for a null or
            // empty excerpt.
            mExcerptTextView.setVisibility(StringUtils.isEmpty(excerpt) ? View.GONE : View.VISIBLE);

            // tips stay hidden either way
            boolean showTips = StringUtils.isEmpty(mInsertAdvertisement.title);
            mTipsImg.setVisibility(showTips ? View.GONE : View.GONE);

            String image = mInsertAdvertisement.image;
            mDisplayConfig.tag = getClass().getName();
            mDisplayConfig.url = image;
            mDisplayConfig.imageView = mTopicImg;
            // Banner requests use the fixed size from initView rather than the view's measured
            // size.
            mDisplayConfig.width = edgeW;
            mDisplayConfig.height = edgeH;
            mDisplayConfig.imageLoader = mImageLoader;
            mDisplayConfig.options = options;
            ImageDisplayer.display(getContext(), mDisplayConfig);
            boolean hide = TextUtils.isEmpty(image);
            // The whole image box, not only the image, collapses when the banner URL is null or
            // empty.
            mImageBox.setVisibility(hide ? View.GONE : View.VISIBLE);
        }
    }

    protected void initView() {
        // attachToRoot true places the layout under this view and returns this view for the
        // lookups below.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.view_item_transform_ad_images, this, true);
        titleTextView = (TextView) itemView.findViewById(R.id.post_list_title);

        mTipsImg = (ImageView) itemView.findViewById(R.id.tips);
        mTopicImg = (CubeImageView) itemView.findViewById(R.id.image);

        mAdRatingBar = (RatingBar) itemView.findViewById(R.id.ad_index_rating_bar);

        mImageBox = (ViewGroup) itemView.findViewById(R.id.image_box);
        int imagePadding = getResources().getDimensionPixelSize(R.dimen.dimen_post_cr_images_padding);
        int displayMaxWidth = getUIAvailableMaxWidth();
        // scale = height/width
        edgeW = (displayMaxWidth - imagePadding * 0) / 1;
        edgeH = (int) (edgeW * 0.4347826F);
        Logger.d("edge", "edgeW -> " + edgeW + "edgeH -> " + edgeH + ", " + imagePadding + ", " + displayMaxWidth);

        // The guard keeps mScale at -1 when the width is not positive or edgeH truncates to zero.
        if (edgeH > 0 && displayMaxWidth > 0) {
            mScale = (float) edgeH / displayMaxWidth;
        }
        int boxWidth = displayMaxWidth;
        // boxHeight is the width times mScale, truncated, which comes back to about edgeH (about
        // 469 for a width of 1080), so the box is sized to the banner.
        int boxHeight = (int) (boxWidth * mScale);
        ViewGroup.LayoutParams params = mImageBox.getLayoutParams();
        params.width = boxWidth;
        params.height = boxHeight;
        mImageBox.setLayoutParams(params);

        ViewGroup.LayoutParams imgParams = mTopicImg.getLayoutParams();
        imgParams.width = edgeW;
        imgParams.height = edgeH;
        mTopicImg.setLayoutParams(imgParams);
        Logger.d("scale", "params item: h*w = " + edgeH + "*" + boxWidth);

        mCreateTime = (TextView) itemView.findViewById(R.id.createTime);

        mExcerptTextView = (TextView) itemView.findViewById(R.id.excerpt);

        avatarImageView = (ImageView) itemView.findViewById(R.id.avatar);

        userNameTextView = (TextView) itemView.findViewById(R.id.user_name);

        userLevelTv = (TextView) itemView.findViewById(R.id.user_level);

        applyItemDivider(itemView.findViewById(R.id.item_view_divider), true);

        // The level label is hidden for ad rows every time the view is built.
        userLevelTv.setVisibility(GONE);
    }

}
