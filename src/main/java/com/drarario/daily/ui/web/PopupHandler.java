package com.drarario.daily.ui.web;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Loads the urls queued for the popup, on the main thread.
 */
class PopupHandler extends Handler {

    private static final int MSG_PAGE_LOAD_URL = 2;

    final FSpopupView view;

    PopupHandler(FSpopupView view) {
        super(Looper.getMainLooper());
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_PAGE_LOAD_URL && view.mWebView != null) {
            view.loadUrl((String) msg.obj);
        }
    }
}
