package com.drarario.daily.ui;

import android.support.v4.view.ViewPager;

/**
 * Keeps the preview's position and page counter on the picture shown.
 */
class PreviewPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    final PreviewPictureActivity activity;

    PreviewPageChangeListener(PreviewPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.position = position;
        activity.updateCount(position);
    }
}
