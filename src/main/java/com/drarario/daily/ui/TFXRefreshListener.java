/*
 * Reloads the home fragment's video list through reloadVideoList each time the user pulls the
 * swipe-refresh layout down.
 */
package com.drarario.daily.ui;

import android.support.v4.widget.SwipeRefreshLayout;

class TFXRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final TFXHomeFragment fragment;

    TFXRefreshListener(TFXHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.reloadVideoList();
    }
}
