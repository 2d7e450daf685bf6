/*
 * Vertical header container that builds optional parts from a RootHeaderConfig and then loads
 * their data. Of the config's part types only the slider banner and the top-posts header are
 * handled, and other ordered keys are skipped. The caller sets the config and image loader, calls
 * buildView to create or re-attach the enabled parts in the config's order, and then calls load to
 * start their requests. Parts are kept in fields and reused across builds until releaseView
 * releases and clears them.
 */
package com.drarario.daily.ui.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.drarario.daily.R;
import com.drarario.daily.api.DrararioApi;
import com.drarario.daily.api.model.BannersResult;
import com.drarario.daily.util.Logger;
import com.drarario.daily.logic.user.UserManager;
import com.drarario.daily.ui.banner.SliderBannerHeaderView;
import com.drarario.daily.ui.home.expandmore.ExpandMoreItem;

import in.srain.cube.image.ImageLoader;

import java.util.ArrayList;

public class RootHeaderView extends LinearLayout implements HeaderView {

    /**
     * Ignores every inner-view click.
     */
    public static class EmptyInnerViewClickListener implements InnerViewClickListener {
        @Override
        public void onInnerViewClick(ExpandMoreItem moreItem) {
        }
    }

    public interface InnerViewClickListener {

        void onInnerViewClick(ExpandMoreItem moreItem);

    }

    private static final String TAG = RootHeaderView.class.getSimpleName();

    private ImageLoader mImageLoader;

    private SliderBannerHeaderView mSliderBannerHeader;

    private InnerViewClickListener mRootHeaderInnerViewClickListener;

    private HeaderTopView mHeadTopHeader;

    private RootHeaderConfig mHeaderConfig;

    String mUIType;

    private boolean isAcademy = false;

    /**
     * Shared by each banner that buildTypeViewBanner creates; releaseView sets it to null.
     */
    SliderBannerHeaderView.OnItemClickListener itemListener = new SliderItemListener(
            this);

    Context mContext;

    public RootHeaderView(Context context) {
        this(context, null);
    }

    public RootHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    protected void initView() {
        setOrientation(LinearLayout.VERTICAL);

        removeAllViews();

        setVisibility(View.GONE);

        setBackgroundColor(getResources().getColor(R.color.color_main_ui_latest));
    }

    private void addChildViewTo(View view) {
        addView(view);
    }

    public void setHeaderConfig(RootHeaderConfig config) {
        mHeaderConfig = config;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
    }

    /**
     * Forwards only once the top-posts part exists, that is, after a buildView that created it.
     */
    public void notifyRefreshHeaderTopPostsView() {
        if (mHeadTopHeader != null) {
            mHeadTopHeader.refreshPosts();
        }
    }

    /**
     * 唯一标识，入口分类
     */
    public void setUIType(String uiType) {
        mUIType = uiType;
    }

    public void setIsHideAcademy(boolean hide) {
        isAcademy = hide;
    }

    @Override
    public void releaseView() {

        if (mContext != null) {
            mContext = null;
        }

        if (mImageLoader != null) {
            mImageLoader = null;
        }

        if (mHeaderConfig != null) {
            mHeaderConfig = null;
        }

        // The banner drops its click listener and is released, and the top-posts part releases its
        // own children and listener. Both fields are then nulled, so a later buildView makes new
        // ones.
        if (mSliderBannerHeader != null) {
            mSliderBannerHeader.setOnItemClickListener(null);
            mSliderBannerHeader.releaseView();
            mSliderBannerHeader = null;
        }
        if (itemListener != null) {
            itemListener = null;
        }
        if (mHeadTopHeader != null) {
            mHeadTopHeader.releaseView();
            mHeadTopHeader = null;
        }
        // Removing children comes last, and any exception it throws is printed and swallowed.
        try {
            this.removeAllViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void buildView() {
        android.util.Log.d(TAG, "buildTypeViews start, child view count " + getChildCount());
        // Without a config the header is emptied and hidden.
        if (mHeaderConfig == null) {
            this.removeAllViews();
            setVisibility(View.GONE);
        } else {
            // Children are cleared first, which leaves kept parts without a parent so they are
            // re-added below.
            this.removeAllViews();
            setVisibility(View.VISIBLE);

            ArrayList<Integer> orderedTypeViews = mHeaderConfig.getOrderedTypeViews();
            if (orderedTypeViews != null) {
                for (int viewType : orderedTypeViews) {
                    android.util.Log.d(TAG, "buildTypeViews, viewType -> " + viewType);
                    // A type is built only while its field is null, that is, once until
                    // releaseView clears it; otherwise the existing view is added again.
                    // A repeated key in the order list adds nothing.
                    switch (viewType) {
                        case TYPE_VIEW_BANNER:
                            // A disabled part is neither created nor re-added, even when it
                            // appears in the order list.
                            if (mHeaderConfig.isTypeViewBannerEnable() && mSliderBannerHeader == null) {
                                addChildViewTo(buildTypeViewBanner());
                            } else if (mHeaderConfig.isTypeViewBannerEnable() && mSliderBannerHeader.getParent() == null) {
                                addChildViewTo(mSliderBannerHeader);
                            }
                            break;

                        case TYPE_VIEW_HEADER_TOP:
                            if (mHeaderConfig.isTypeViewHeaderTopEnable() && mHeadTopHeader == null) {
                                addChildViewTo(buildTypeViewHeaderTopView());
                            } else if (mHeaderConfig.isTypeViewHeaderTopEnable() && mHeadTopHeader.getParent() == null) {
                                addChildViewTo(mHeadTopHeader);
                            }
                            break;
                    }
                }
            }
            android.util.Log.d(TAG, "buildTypeViews end, child view count " + getChildCount());
        }
    }

    @Override
    public void load(HeaderParam parma) {
        // Without a config nothing is requested and the header is emptied and hidden.
        if (mHeaderConfig == null) {
            this.removeAllViews();
            setVisibility(View.GONE);
        } else {
            // Banners are requested whenever the flag is on, even before buildView has created a
            // banner.
            if (mHeaderConfig.isTypeViewBannerEnable()) {
                loadBanners();
            }

            // The top-posts part loads only once buildView has created it, so for this part load
            // must follow buildView.
            if (mHeaderConfig.isTypeViewHeaderTopEnable() && mHeadTopHeader != null) {
                mHeadTopHeader.load(parma);
                // The entry type, source and tag are stored after the request has been started.
                mHeadTopHeader.setFrom(parma.mUIType, parma.mReadFrom, parma.tag);
            }

        }
    }

    private void loadBanners() {
        Logger.debug(TAG, "loadBanners");
        String uid = UserManager.getInstance().getUserId();
        // Fetched for the current user with a fixed channel string; the response goes to a
        // BannersCallback holding this view.
        DrararioApi.fetchBanners(uid, "shouye", new BannersCallback(this));

    }

    final void notifyAddOrRemoveSliderBannerHeader(BannersResult data) {
        // The banner plays and shows only for a result whose banner list is present and non-empty.
        // A null anywhere in the chain or an empty list hides it, and with no banner built nothing
        // happens.
        if (data != null && data.data != null && data.data.banners != null && !data.data.banners.isEmpty()) {
            if (mSliderBannerHeader != null) {
                mSliderBannerHeader.play(data);
                mSliderBannerHeader.setVisibility(View.VISIBLE);
            }
        } else {
            if (mSliderBannerHeader != null) {
                mSliderBannerHeader.setVisibility(View.GONE);
            }
        }
    }

    private SliderBannerHeaderView buildTypeViewBanner() {
        android.util.Log.d(TAG, "buildTypeViewBanner");
        mSliderBannerHeader = new SliderBannerHeaderView(getContext());
        mSliderBannerHeader.setImageLoader(mImageLoader);
        mSliderBannerHeader.setOnItemClickListener(itemListener);
        // Starts hidden and appears only after a non-empty result plays; it keeps the image loader
        // current at build time.
        mSliderBannerHeader.setVisibility(View.GONE);

        return mSliderBannerHeader;
    }

    private HeaderTopView buildTypeViewHeaderTopView() {
        android.util.Log.d(TAG, "buildTypeViewHeaderTopView");
        mHeadTopHeader = new HeaderTopView(getContext());
        mHeadTopHeader.setImageLoader(mImageLoader);
        // Post taps in the top-posts part go to a HeaderTopClickAdapter holding this view.
        mHeadTopHeader.setHeaderTopViewClickListener(new HeaderTopClickAdapter(
                this));

        return mHeadTopHeader;
    }

    public void setRootHeaderInnerViewClickListener(
            InnerViewClickListener listener) {
        mRootHeaderInnerViewClickListener = listener;
    }

    /**
     * Compile-time constant aliases of the config keys, usable as the switch's case labels.
     */
    private static final int TYPE_VIEW_BANNER = RootHeaderConfig.TYPE_VIEW_BANNER;

    private static final int TYPE_VIEW_HEADER_TOP = RootHeaderConfig.TYPE_VIEW_HEADER_TOP;

}
