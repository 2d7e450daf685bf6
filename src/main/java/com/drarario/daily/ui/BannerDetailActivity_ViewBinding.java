/*
 * Connects the banner page's title bar, WebView and refresh layout to the activity's fields, and
 * clears them again. The one-argument constructor searches the window's decor view, so the layout
 * must already be set. unbind nulls all three fields and the stored target, so calling it a second
 * time throws IllegalStateException.
 */
package com.drarario.daily.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarario.daily.R;
import com.drarario.daily.view.TitleBar;

public class BannerDetailActivity_ViewBinding implements Unbinder {
    private BannerDetailActivity target;

    @UiThread
    public BannerDetailActivity_ViewBinding(BannerDetailActivity target) {
        // Starts the search at the decor view, which contains everything set by setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BannerDetailActivity_ViewBinding(BannerDetailActivity target, View source) {
        this.target = target;
        // Each lookup fails if the id is missing or the view has the wrong type; the quoted field
        // name appears in that error.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.sq_webView, "field 'mWebView'", WebView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        BannerDetailActivity target = this.target;
        // A null target shows unbind has already run.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields, so a repeat call hits the null check.
        this.target = null;
        target.mTitleBar = null;
        target.mWebView = null;
        target.mRefreshLayout = null;
    }
}
