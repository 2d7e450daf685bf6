/*
 * Reports a tap on the recommended topics card's "more" as one analytics event under the
 * recommend-more key; no navigation happens here.
 */
package com.drarario.daily.ui.home;

import android.view.View;

import com.drarario.daily.logic.analytics.AnalyticsKeys;
import com.drarario.daily.logic.analytics.UmengReporter;

/**
 * "More" on the recommended topics card: counted as the recommend-more action.
 */
class RecommendTopicsMoreClickListener implements View.OnClickListener {

    final TransformItemRecommendTopicsView view;

    RecommendTopicsMoreClickListener(TransformItemRecommendTopicsView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        UmengReporter.onEvent(AnalyticsKeys.ACTION_RECOMMEND_MORE);
    }
}
