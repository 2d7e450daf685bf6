/*
 * Hosts one slider that fills the width. play replaces its slides with the result's banners and,
 * when the result carries a size, resizes the slider to that aspect ratio. Each slide's click
 * handler keeps its index and looks the banner up in the shared list only when tapped, so the list
 * and the slides must be rebuilt together. releaseView stops the cycling, empties everything and
 * drops the slider, and any play after that does nothing.
 */
package com.drarario.daily.ui.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.drarario.daily.api.model.BannersResult;
import com.drarario.daily.config.AppConfig;
import com.drarario.daily.util.ScreenUtil;

import java.util.ArrayList;

import in.srain.cube.image.ImageLoader;

/**
 * The banners at the top of a list, cycling in a slider; a tapped banner goes to the listener.
 */
public class SliderBannerHeaderView extends LinearLayout {

    /** Hears a tapped banner. */
    public interface OnItemClickListener {
        void onItemClick(int position, BannersResult.Banner banner);
    }

    private SliderLayout mSlider;
    private ImageLoader mImageLoader;
    private OnItemClickListener mOnItemClickListener;
    private final ArrayList<BannersResult.Banner> mBanners = new ArrayList<BannersResult.Banner>();

    public SliderBannerHeaderView(Context context) {
        this(context, null);
    }

    public SliderBannerHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mSlider = new SliderLayout(context);
        // Until a size arrives, the slider's height is half the screen width, a 2:1 banner.
        addView(mSlider, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.getScreenWidth(context) / 2));
    }

    public void setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /** Shows the banners in the slider, as tall as their size asks for the screen's width. */
    public void play(BannersResult result) {
        // After releaseView the slider is null, so a result that arrives late is ignored here.
        if (mSlider == null || result == null || result.data == null || result.data.banners == null) {
            return;
        }
        BannersResult.Size size = result.data.size;
        if (size != null && size.width > 0 && size.height > 0) {
            ViewGroup.LayoutParams params = mSlider.getLayoutParams();
            // Multiplying before dividing keeps integer precision: a 1080 px screen and a 750 x
            // 300 size give 1080 * 300 / 750 = 432 px, while dividing first would give 300 / 750 =
            // 0.
            params.height = ScreenUtil.getScreenWidth(getContext()) * size.height / size.width;
            mSlider.setLayoutParams(params);
        }
        // The old slides and banners are cleared first, so calling play again does not stack
        // duplicates and each slide index matches the new list.
        mSlider.removeAllSliders();
        mBanners.clear();
        mBanners.addAll(result.data.banners);
        for (int i = 0; i < mBanners.size(); i++) {
            final int position = i;
            DefaultSliderView sliderView = new DefaultSliderView(getContext());
            sliderView.image(AppConfig.resolveUrl(mBanners.get(i).image))
                    .setScaleType(BaseSliderView.ScaleType.CenterCrop)
                    .setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                        @Override
                        public void onSliderClick(BaseSliderView slider) {
                            // The bound check covers taps that arrive after the list was cleared
                            // or replaced by a shorter one.
                            if (mOnItemClickListener != null && position < mBanners.size()) {
                                mOnItemClickListener.onItemClick(position, mBanners.get(position));
                            }
                        }
                    });
            mSlider.addSlider(sliderView);
        }
    }

    public void releaseView() {
        if (mSlider != null) {
            mSlider.stopAutoCycle();
            mSlider.removeAllSliders();
            mSlider = null;
        }
        mBanners.clear();
        mImageLoader = null;
        mOnItemClickListener = null;
    }
}
