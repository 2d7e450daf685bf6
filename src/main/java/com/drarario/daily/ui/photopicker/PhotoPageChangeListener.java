/*
 * Forwards each page the preview pager selects to PhotoPreviewActivity.updateCount, so the
 * "n/total" counter follows the user's swipes.
 */
package com.drarario.daily.ui.photopicker;

import android.support.v4.view.ViewPager;

/**
 * Keeps the page counter on the photo shown.
 */
class PhotoPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    final PhotoPreviewActivity activity;

    PhotoPageChangeListener(PhotoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.updateCount(position);
    }
}
