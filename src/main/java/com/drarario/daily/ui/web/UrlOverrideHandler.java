package com.drarario.daily.ui.web;

import android.app.Activity;
import android.webkit.WebView;

import com.drarario.daily.api.model.Post;
import com.drarario.daily.ui.DebugLinkHandler;
import com.drarario.daily.ui.LinkDispatcher;

/**
 * Takes the app's own links out of the pages: the debug settings link opens the debug page, any
 * other link of the app's scheme goes to LinkDispatcher.
 */
final class UrlOverrideHandler {

    static final String APP_SCHEME = "exampleapp://";

    private UrlOverrideHandler() {
    }

    /**
     * True when the app took the url. A web url gives false, and the caller loads it. The post is
     * the page's own (null on a page of no post); its links act on it.
     */
    static boolean shouldOverride(Activity activity, WebView view, String url, Post post) {
        if (!url.startsWith(APP_SCHEME)) {
            return false;
        }
        if (!DebugLinkHandler.handleSettingsUrl(url)) {
            LinkDispatcher.getInstance().dispatch(activity, url, post, null);
        }
        return true;
    }
}
