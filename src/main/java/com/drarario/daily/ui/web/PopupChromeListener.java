package com.drarario.daily.ui.web;

import android.webkit.WebView;

/**
 * The popup's chrome listener. The popup shows no title, so the page's title is not kept.
 */
class PopupChromeListener implements BrowserChromeClient.BrowserChromeListener {

    final FSpopupView view;

    PopupChromeListener(FSpopupView view) {
        this.view = view;
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
    }
}
