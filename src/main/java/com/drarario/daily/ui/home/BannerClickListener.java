/*
 * Turns a tap on a banner slide into a launch of the banner detail screen. The intent carries the
 * url and title fixed when the listener was built.
 */
package com.drarario.daily.ui.home;

import android.content.Intent;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.drarario.daily.ui.BannerDetailActivity;

// Banner点击处理
class BannerClickListener implements BaseSliderView.OnSliderClickListener {
    final TFXBannerAdapter adapter;
    final String url;
    final String title;

    BannerClickListener(TFXBannerAdapter adapter, String url, String title) {
        this.adapter = adapter;
        this.url = url;
        this.title = title;
    }

    // 处理Banner的点击事件
    @Override
    public void onSliderClick(BaseSliderView slider) {
        // The adapter's context both builds the intent and starts it, and the two string extras
        // are the only data passed on.
        Intent intent = new Intent(adapter.context, BannerDetailActivity.class);
        intent.putExtra("load_url", url);
        intent.putExtra("title", title);
        adapter.context.startActivity(intent);
    }
}
