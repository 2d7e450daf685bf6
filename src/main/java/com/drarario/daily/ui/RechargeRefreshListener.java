package com.drarario.daily.ui;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Pull to refresh: loads the balance and the diamond options again.
 */
class RechargeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final RechargeActivity activity;

    RechargeRefreshListener(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.reload();
    }
}
