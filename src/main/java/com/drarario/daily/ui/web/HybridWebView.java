/*
 * A WebView subclass whose three constructors each log and then apply the same base settings in
 * init, and which turns off long-click handling. Hosts such as FSpopupView and
 * WebViewBrowserFragment layer page-specific settings on top after inflation.
 */
package com.drarario.daily.ui.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

public class HybridWebView extends WebView {

    private static final String TAG = "HybridWebView";

    public HybridWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Log.d(TAG, "init -> HybridWebView.3");
        init();
    }

    public HybridWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Log.d(TAG, "init -> HybridWebView.2");
        init();
    }

    public HybridWebView(Context context) {
        super(context);
        Log.d(TAG, "init -> HybridWebView.1");
        init();
    }

    /**
     * Turns on JavaScript, geolocation, DOM storage, file access, app cache and databases. Hosts
     * may change these afterwards; WebViewBrowserFragment turns the app cache off again.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        Log.d(TAG, "init -> getSettings().setXXXX");

        getSettings().setJavaScriptEnabled(true);
        setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        getSettings().setGeolocationEnabled(true);
        getSettings().setDomStorageEnabled(true);
        getSettings().setAllowFileAccess(true);
        getSettings().setAppCacheEnabled(true);
        getSettings().setDatabaseEnabled(true);

        // From API 11 on, removes the searchBoxJavaBridge_ object that the platform WebView
        // registers on its own, so pages cannot reach it.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
            removeJavascriptInterface("searchBoxJavaBridge_");
        }

    }
    /**
     * Returns false without calling super, so a long press never starts the base view's long-click
     * handling.
     */
    @Override
    public boolean performLongClick() {
        return false;
    }
}
