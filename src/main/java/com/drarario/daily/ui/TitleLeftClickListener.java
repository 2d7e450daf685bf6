package com.drarario.daily.ui;

import android.view.View;

/**
 * The title bar's back button: leaves the recharge screen with a refresh broadcast.
 */
class TitleLeftClickListener implements View.OnClickListener {
    final RechargeActivity activity;

    TitleLeftClickListener(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.exitWithRefresh();
    }
}
