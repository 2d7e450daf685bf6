/*
 * Swipe-to-refresh callback for the search results screen that reloads from the first page through
 * the activity.
 */
package com.drarario.daily.ui;

import android.support.v4.widget.SwipeRefreshLayout;

class SearchResultRefreshListener implements SwipeRefreshLayout.OnRefreshListener{

    final ToyFXSearchResultActivity activity;

    SearchResultRefreshListener(ToyFXSearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadFirstPage();
    }
}
