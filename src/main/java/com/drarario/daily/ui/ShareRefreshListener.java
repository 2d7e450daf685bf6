package com.drarario.daily.ui;

/**
 * Pull to refresh: empties the list and loads the shared videos again.
 */
class ShareRefreshListener implements com.jimi_wu.ptlrecyclerview.PullToRefresh.a_2 {
    final ShareVideoListActivity activity;

    ShareRefreshListener(ShareVideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        activity.videoList.clear();
        activity.requestVideoList();
    }
}
