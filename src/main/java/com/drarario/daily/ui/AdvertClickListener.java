/*
 * Handles a tap on the advert. It first records a click event keyed by the advert's statistics
 * key, then tells the fragment's finish listener, if one is set, with true.
 */
package com.drarario.daily.ui;

import android.view.View;

import com.drarario.daily.logic.analytics.AnalyticsKeys;
import com.drarario.daily.logic.analytics.UmengReporter;

class AdvertClickListener implements View.OnClickListener {
    final AdvertFragment fragment;

    AdvertClickListener(AdvertFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        UmengReporter.onEventWithParams("Action_AD", AnalyticsKeys.buildClickCountParams(fragment.advert.statisticsKey));
        if (fragment.finishListener != null) {
            fragment.finishListener.onAdvertFinish(true);
        }
    }
}
