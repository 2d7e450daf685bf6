package com.drarario.daily.ui.web;

import android.app.Activity;
import android.webkit.WebViewClient;

/**
 * The app's web clients start from this one, which keeps the activity that shows the page.
 */
public class BaseWebViewClient extends WebViewClient {

    protected Activity activity;

    public BaseWebViewClient(Activity activity) {
        this.activity = activity;
    }
}
