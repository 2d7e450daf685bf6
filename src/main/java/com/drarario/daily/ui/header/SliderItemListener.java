/*
 * Opens the banner page for a tapped banner's link and records the tap as an analytics event
 * before doing so.
 */
package com.drarario.daily.ui.header;

import android.content.Intent;

import com.drarario.daily.api.model.BannersResult;
import com.drarario.daily.logic.analytics.UmengReporter;
import com.drarario.daily.ui.BannerDetailActivity;
import com.drarario.daily.ui.banner.SliderBannerHeaderView;

/**
 * A tapped banner opens its link in the banner page.
 */
class SliderItemListener implements SliderBannerHeaderView.OnItemClickListener {

    final RootHeaderView view;

    SliderItemListener(RootHeaderView view) {
        this.view = view;
    }

    @Override
    public void onItemClick(int position, BannersResult.Banner banner) {
        // With no banner, no link or no context there is nothing to open, and no event is
        // reported.
        if (banner == null || banner.link == null || view.getContext() == null) {
            return;
        }
        UmengReporter.onEvent("Action_Banner");
        Intent intent = new Intent(view.getContext(), BannerDetailActivity.class);
        // The page gets the link under load_url and an empty title.
        intent.putExtra("load_url", banner.link);
        intent.putExtra("title", "");
        view.getContext().startActivity(intent);
    }
}
