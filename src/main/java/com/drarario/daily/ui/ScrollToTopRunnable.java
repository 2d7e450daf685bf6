package com.drarario.daily.ui;

import com.drarario.daily.models.entity.TFXVideoList;

/**
 * Puts the page that has just arrived into the grid: page 1 replaces the cards and shows the grid
 * from the top, later pages are appended. The page is taken when the runnable is made, because
 * the next page may arrive before it runs. Once the grid's view is gone, the page is dropped.
 */
class ScrollToTopRunnable implements Runnable {

    final TFXHomeFragment fragment;
    final TFXVideoList videoList;

    ScrollToTopRunnable(TFXHomeFragment fragment) {
        this.fragment = fragment;
        this.videoList = fragment.videoList;
    }

    @Override
    public void run() {
        if (fragment.rvTFXHome == null) {
            return; // the view is gone
        }
        boolean firstPage = videoList.getMeta().getPagination().getCurrent_page() <= 1;
        fragment.videoAdapter.setVideos(videoList, firstPage);
        fragment.videoAdapter.notifyDataSetChanged();
        if (firstPage) {
            fragment.rvTFXHome.scrollToPosition(0);
        }
    }
}
