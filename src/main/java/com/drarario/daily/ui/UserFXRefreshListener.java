/*
 * Swipe-to-refresh callback for the user screen that reloads from the first page through the
 * activity.
 */
package com.drarario.daily.ui;

import android.support.v4.widget.SwipeRefreshLayout;

class UserFXRefreshListener implements SwipeRefreshLayout.OnRefreshListener{

    final UserFXActivity activity;

    UserFXRefreshListener(UserFXActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadFirstPage();
    }
}
