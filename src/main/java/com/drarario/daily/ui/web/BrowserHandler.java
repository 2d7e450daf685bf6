/*
 * Each message code leads to one change of the fragment's fields (loading, errorCode) and then a
 * call to its load, stop or button methods. The fragment holds all the state, and this handler
 * only orders the changes. A page finishing removes the pending timeout, so a finished load cannot
 * later be stopped and reported as failed.
 */
package com.drarario.daily.ui.web;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.drarario.daily.util.Logger;

/**
 * Runs the browser's loads, refreshes, stops and load timeouts on the main thread. Messages that
 * arrive after the web view is gone are dropped.
 */
class BrowserHandler extends Handler {

    private static final String TAG = "BrowserHandler";

    private static final int MSG_PAGE_FINISHED = 1;
    private static final int MSG_LOAD_URL = 2;
    private static final int MSG_FORWARD_STATE = 3;
    private static final int MSG_BACK_STATE = 4;
    private static final int MSG_REFRESH = 5;
    private static final int MSG_LOAD_TIMEOUT = 6;
    private static final int MSG_STOP = 7;

    final WebViewBrowserFragment fragment;

    BrowserHandler(WebViewBrowserFragment fragment) {
        // Bound to the main looper whatever thread builds it, so the web view is only touched
        // there.
        super(Looper.getMainLooper());
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (fragment.webView == null) {
            return;
        }
        switch (msg.what) {
            case MSG_PAGE_FINISHED:
                fragment.loading = false;
                removeMessages(MSG_LOAD_TIMEOUT);
                fragment.showContent();
                fragment.updateButtonState();
                break;
            case MSG_LOAD_URL:
                fragment.loadUrl((String) msg.obj);
                break;
            case MSG_FORWARD_STATE:
            // Both navigation-state messages only refresh the back and forward buttons.
            case MSG_BACK_STATE:
                fragment.updateButtonState();
                break;
            case MSG_REFRESH:
                // Resets the code to 200 before reloading, so the result of an earlier failed load
                // is cleared for the new attempt.
                fragment.errorCode = 200;
                fragment.loading = true;
                fragment.webView.reload();
                fragment.updateButtonState();
                break;
            // The sender must put the loadCount of the load it guards into arg1. For example, arg1
            // 3 arriving while loadCount is 4 is ignored.
            case MSG_LOAD_TIMEOUT:
                // Only the timeout armed by the latest load counts, and only while it still loads.
                if (msg.arg1 == fragment.loadCount && fragment.loading) {
                    Logger.debug(TAG, "load timeout");
                    fragment.stopLoading();
                    fragment.loadStatus.onLoadFinish(false);
                    fragment.updateButtonState();
                }
                break;
            case MSG_STOP:
                fragment.stopLoading();
                fragment.updateButtonState();
                break;
            default:
                break;
        }
    }
}
