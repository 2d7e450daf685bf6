/*
 * Forwards each title the web view reports to an optional listener, after the platform's own
 * handling; with no listener set, the title goes nowhere.
 */
package com.drarario.daily.ui.web;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Passes the page's title to a listener.
 */
public class BrowserChromeClient extends WebChromeClient {

    /** Hears the title of the page being shown. */
    public interface BrowserChromeListener {
        void onReceivedTitle(WebView view, String title);
    }

    protected Activity activity;

    private BrowserChromeListener chromeListener;

    public BrowserChromeClient(Activity activity) {
        this.activity = activity;
    }

    /**
     * Replaces any earlier listener; null turns forwarding off.
     */
    public void setChromeListener(BrowserChromeListener listener) {
        this.chromeListener = listener;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (chromeListener != null) {
            chromeListener.onReceivedTitle(view, title);
        }
    }
}
