package com.drarario.daily.ui.web;

/**
 * Marks the browser as loading once its view has settled, so the first loaded resource shows the
 * content.
 */
class LoadStatusRunnable implements Runnable {

    private static final int STATE_NONE = -1;
    private static final int STATE_LOADING = 1;

    final WebViewBrowserFragment fragment;

    LoadStatusRunnable(WebViewBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.state == STATE_NONE) {
            fragment.state = STATE_LOADING;
        }
    }
}
