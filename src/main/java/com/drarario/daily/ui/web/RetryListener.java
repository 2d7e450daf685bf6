package com.drarario.daily.ui.web;

import com.drarario.daily.view.LoadStatusContainer;

/**
 * A tap on the failed-load cover loads the page again.
 */
class RetryListener implements LoadStatusContainer.LoadStatusListener {

    final WebViewBrowserFragment fragment;

    RetryListener(WebViewBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        fragment.errorCode = 200;
        fragment.loadData();
    }
}
