package com.drarario.daily.ui;

import android.webkit.WebChromeClient;

/**
 * The chrome client of the shared-video screen's web view.
 */
class FullscreenChromeClientFactory extends WebChromeClient {
    final ShareVideoListActivity activity;

    FullscreenChromeClientFactory(ShareVideoListActivity activity) {
        this.activity = activity;
    }
}
