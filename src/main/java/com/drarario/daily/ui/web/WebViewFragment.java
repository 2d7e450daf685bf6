package com.drarario.daily.ui.web;

import android.os.Bundle;

/**
 * A web page shown as a screen of its own: the browser, built from the page's arguments.
 */
public class WebViewFragment extends WebViewBrowserFragment {

    public static WebViewFragment newInstance(Bundle arguments) {
        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(arguments);
        return fragment;
    }
}
