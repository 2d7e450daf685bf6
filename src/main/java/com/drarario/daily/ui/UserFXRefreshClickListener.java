/*
 * Retry click for the user screen: it makes the refresh layout visible, starts its spinner, then
 * reloads the first page through the activity.
 */
package com.drarario.daily.ui;

import android.view.View;

class UserFXRefreshClickListener implements View.OnClickListener{

    final UserFXActivity activity;

    UserFXRefreshClickListener(UserFXActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.mRefreshlayout.setVisibility(View.VISIBLE);
        activity.mRefreshlayout.setRefreshing(true);
        activity.loadFirstPage();
    }
}
