package com.drarario.daily.ui.web;

import android.webkit.WebView;

/**
 * Keeps the title of the page the browser shows.
 */
class BrowserChromeListenerImpl implements BrowserChromeClient.BrowserChromeListener {

    final WebViewBrowserFragment fragment;

    BrowserChromeListenerImpl(WebViewBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        fragment.title = title;
    }
}
