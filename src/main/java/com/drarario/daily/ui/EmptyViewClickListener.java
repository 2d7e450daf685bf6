package com.drarario.daily.ui;

import android.view.View;

/**
 * Tapping the empty view asks for the shared videos again.
 */
class EmptyViewClickListener implements View.OnClickListener {
    final ShareVideoListActivity activity;

    EmptyViewClickListener(ShareVideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.requestVideoList();
    }
}
