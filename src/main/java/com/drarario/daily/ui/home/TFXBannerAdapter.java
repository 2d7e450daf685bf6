/*
 * A one-row section of the home grid that holds a slider. Each bind rebuilds one slide per banner
 * from the current list, and each slide gets a click listener carrying that banner's url and
 * title.
 */
package com.drarario.daily.ui.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.drarario.daily.R;
import com.drarario.daily.models.entity.TFXBanner;

import java.util.ArrayList;
import java.util.List;

/**
 * The home grid's one-row banner: a slider of the banners' images; a tap opens the banner's page.
 */
public class TFXBannerAdapter extends DelegateAdapter.Adapter<TFXBannerAdapter.BannerHolder> {

    Context context;
    private LayoutHelper layoutHelper;
    /**
     * setData copies into this list, so the caller's list can change later without changing the
     * slides.
     */
    private List<TFXBanner.DataBean> banners = new ArrayList<>();

    public TFXBannerAdapter(Context context, LayoutHelper layoutHelper) {
        this.context = context;
        this.layoutHelper = layoutHelper;
    }

    public void setData(List<TFXBanner.DataBean> data) {
        // Clearing before the copy replaces the banners instead of appending, and null data leaves
        // the list empty.
        banners.clear();
        if (data != null) {
            banners.addAll(data);
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public BannerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BannerHolder(LayoutInflater.from(context).inflate(R.layout.item_tfx_banner, parent, false));
    }

    @Override
    public void onBindViewHolder(BannerHolder holder, int position) {
        // Old slides are removed first, or each bind would add the banners again after the
        // previous ones.
        holder.slider.removeAllSliders();
        for (TFXBanner.DataBean banner : banners) {
            DefaultSliderView sliderView = new DefaultSliderView(context);
            // Each image is scaled to fill its slide and cropped, keeping its aspect ratio.
            sliderView.image(banner.getImage()).setScaleType(BaseSliderView.ScaleType.CenterCrop);
            sliderView.setOnSliderClickListener(new BannerClickListener(this, banner.getUrl(), banner.getTitle()));
            holder.slider.addSlider(sliderView);
        }
    }

    @Override
    public int getItemCount() {
        // The section is always one row holding the whole slider, even when there are no banners.
        return 1;
    }

    static class BannerHolder extends RecyclerView.ViewHolder {
        final SliderLayout slider;

        BannerHolder(View itemView) {
            super(itemView);
            slider = (SliderLayout) itemView.findViewById(R.id.banner_slider);
        }
    }
}
