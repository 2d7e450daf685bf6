package com.drarario.daily.ui.header;

import com.android.volley.VolleyError;
import com.drarario.daily.api.callback.ResponseListener;
import com.drarario.daily.api.model.BannersResult;
import com.drarario.daily.util.Logger;

/**
 * Hands the banners to the header, which shows them or, when there are none, hides the banner.
 */
class BannersCallback implements ResponseListener<BannersResult> {

    final RootHeaderView view;

    BannersCallback(RootHeaderView view) {
        this.view = view;
    }

    @Override
    public void onSuccess(BannersResult result) {
        view.notifyAddOrRemoveSliderBannerHeader(result);
    }

    @Override
    public void onError(VolleyError error) {
        Logger.error("BannersCallback", error);
        view.notifyAddOrRemoveSliderBannerHeader(null);
    }
}
