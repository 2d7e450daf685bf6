/*
 * LoadStatusContainer retry listener bound to a MainFragment. Its onRetry takes no action in this
 * class.
 */
package com.drarario.daily.ui;

import com.drarario.daily.view.LoadStatusContainer;

class MainLoadStatusListener implements LoadStatusContainer.LoadStatusListener {
    final MainFragment fragment;

    MainLoadStatusListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {

    }
}
