package com.drarario.daily.ui.web;

import android.app.Activity;
import android.webkit.WebView;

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
     * True when the app took the url. A web url gives false, and the caller loads it.
     */
    static boolean shouldOverride(Activity activity, WebView view, String url) {
        if (!url.startsWith(APP_SCHEME)) {
            return false;
        }
        if (!DebugLinkHandler.handleSettingsUrl(url)) {
            LinkDispatcher.getInstance().dispatch(activity, url, null, null);
        }
        return true;
    }
}
