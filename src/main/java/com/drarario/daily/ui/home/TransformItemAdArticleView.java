/*
 * Renders one inserted advertisement as a feed row with a title, star rating and cover image.
 * Construction inflates the layout and caches the child views. setImageLoader has to be called
 * before data arrives, because the cover is requested through that loader. setData forwards to
 * applyItemTransformTo, which only acts when the transform carries an article-type insert. That
 * method fills the display config inherited from TransformItemView before issuing the image
 * request.
 */
package com.drarario.daily.ui.home;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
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

import in.srain.cube.image.CubeImageView;
import in.srain.cube.image.ImageLoader;

public class TransformItemAdArticleView extends TransformItemView { // NO_UCD

    private static final String TAG = "TransformItemAdArticleView";

    private Context mContext;

    private ImageLoader mImageLoader;

    private TextView titleTextView;

    private CubeImageView coverImageView;

    private RatingBar mAdRatingBar;

    private InsertAdvertisement mInsertAdvertisement;

    public TransformItemAdArticleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // mContext has to be assigned before initView, because initView inflates through it.
        this.mContext = context;
        initView();
    }

    public TransformItemAdArticleView(Context context, AttributeSet attrs) { // NO_UCD
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    public TransformItemAdArticleView(Context context) { // NO_UCD
        super(context);
        this.mContext = context;
        initView();
    }

    protected void initView() {
        // Inflating with attachToRoot true adds the layout under this view and returns this view,
        // so the lookups below search its children.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.view_item_transform_ad_article, this, true);
        titleTextView = (TextView) itemView.findViewById(R.id.post_list_title);

        coverImageView = (CubeImageView) itemView.findViewById(R.id.post_list_cover);

        mAdRatingBar = (RatingBar) itemView.findViewById(R.id.ad_index_rating_bar);

        applyItemDivider(itemView.findViewById(R.id.item_view_divider), true);
    }

    @Override
    public void setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
        // Installs the named shape handler on the loader object passed in, so the change applies
        // to that loader itself; a null loader throws here.
        mImageLoader.setImageLoadHandler(ImageShapeConfig.getShape("createpostitemshape"));
    }

    @Override
    public void setData(Transform transform) {
        applyItemTransformTo(transform);
    }

    /**
     * Ad rows keep no read state, so the read flag is ignored.
     */
    @Override
    public void setBeenRead(boolean beenRead) {
        // do nothing
    }

    @Override
    public void applyItemTransformTo(Transform transform) {
        // A null transform, or one without an insert, leaves the row as it was, keeping whatever
        // an earlier bind put there.
        InsertTransform insertTransform = transform == null ? null : transform.insertTransform;
        if (insertTransform == null) {
            return;
        }
        if (insertTransform.isArticle()) {
            // The cast relies on isArticle() being true only for InsertAd instances; any other
            // insert type would throw ClassCastException here.
            mInsertAdvertisement = ((InsertAd) insertTransform).advertisement;
            // Every bind sends one display event keyed by the ad's statisticsKey, so rebinding the
            // same ad reports it again.
            UmengReporter.onEventWithParams("Action_AD",
                    AnalyticsKeys.buildDisplayCountParams(mInsertAdvertisement.statisticsKey));
            titleTextView.setText(mInsertAdvertisement.title);
            mAdRatingBar.setRating(mInsertAdvertisement.starIndex);
            String image = mInsertAdvertisement.image;
            // Only tag, url, view, loader and options are set here; width, height and scale keep
            // whatever values the inherited config already holds.
            mDisplayConfig.tag = getClass().getName();
            mDisplayConfig.url = image;
            mDisplayConfig.imageView = coverImageView;
            mDisplayConfig.imageLoader = mImageLoader;
            mDisplayConfig.options = options;
            ImageDisplayer.display(getContext(), mDisplayConfig);
            // The cover collapses when the image URL is null or empty, after the display request
            // has already been issued.
            boolean hide = TextUtils.isEmpty(mInsertAdvertisement.image);
            coverImageView.setVisibility(hide ? View.GONE : View.VISIBLE);
        }
    }

}
