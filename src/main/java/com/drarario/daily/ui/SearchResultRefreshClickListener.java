/*
 * Retry click for the search results screen: it makes the refresh layout visible, shows its
 * spinner, then asks the activity to load the first page again.
 */
package com.drarario.daily.ui;

import android.view.View;

class SearchResultRefreshClickListener implements View.OnClickListener{

    final ToyFXSearchResultActivity activity;

    SearchResultRefreshClickListener(ToyFXSearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.mRefreshlayout.setVisibility(View.VISIBLE);
        activity.mRefreshlayout.setRefreshing(true);
        activity.loadFirstPage();
    }
}
