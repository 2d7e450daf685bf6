/*
 * Connects the status container's retry action to the collected list, so a retry runs the
 * fragment's own reload path once more.
 */
package com.drarario.daily.ui.home;

import com.drarario.daily.view.LoadStatusContainer;

/**
 * The collected list's retry: loads again.
 */
class LoadRetryListener extends LoadStatusContainer.OnRetryListener {

    final TransformMineListFragment fragment;

    LoadRetryListener(TransformMineListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        fragment.onReloadData();
    }
}
