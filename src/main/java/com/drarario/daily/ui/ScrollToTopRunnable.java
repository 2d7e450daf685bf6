package com.drarario.daily.ui;

class ScrollToTopRunnable implements Runnable {

    final TFXHomeFragment fragment;

    ScrollToTopRunnable(TFXHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Page 1 replaces the grid and shows it from the top; later pages are appended.
        boolean firstPage = fragment.videoList.getMeta().getPagination().getCurrent_page() <= 1;
        fragment.videoAdapter.setVideos(fragment.videoList, firstPage);
        fragment.videoAdapter.notifyDataSetChanged();
        if (firstPage) {
            fragment.rvTFXHome.scrollToPosition(0);
        }
    }
}
