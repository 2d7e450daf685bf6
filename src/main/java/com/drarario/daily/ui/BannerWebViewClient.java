package com.drarario.daily.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Ends the banner page's loading: the progress dialog and the pull-to-refresh spinner go away once
 * the page is there. A page that fails to load is replaced by the error page.
 */
class BannerWebViewClient extends WebViewClient {

    final BannerDetailActivity activity;

    BannerWebViewClient(BannerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.pageLoaded = true;
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        activity.mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        view.loadDataWithBaseURL(null, activity.errorHtml, "text/html", "UTF-8", null);
    }
}
