/*
 * Drives BannerDetailActivity with an intent carrying a load_url and a title. Robolectric's
 * ShadowWebView records loads and reloads but never finishes a page, so the test calls the web
 * view client's onPageFinished itself. The first call ends the initial loading state and hides the
 * progress dialog. After a pull-to-refresh reload, the second call turns the refreshing spinner
 * off.
 */
package com.drarario.daily.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.webkit.WebView;

import com.drarario.daily.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class BannerDetailActivityTest {

    @Test
    public void showsTheGivenPageAndPullingReloadsIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BannerDetailActivity.class);
        intent.putExtra("load_url", "http://www.playbox.example/banner/1");
        intent.putExtra("title", "Spring sale");
        // setup() runs create, start and resume, so by the next line the activity has read both
        // extras and issued its first load.
        BannerDetailActivity activity = Robolectric.buildActivity(BannerDetailActivity.class, intent).setup().get();

        WebView webView = activity.findViewById(R.id.sq_webView);
        ShadowWebView page = shadowOf(webView);
        assertEquals("http://www.playbox.example/banner/1", page.getLastLoadedUrl());
        assertEquals("Spring sale", activity.mTitleBar.mTabTitleBar.getText().toString());

        // the page arriving ends the loading
        page.getWebViewClient().onPageFinished(webView, "http://www.playbox.example/banner/1");
        assertTrue(activity.pageLoaded);
        assertFalse(activity.progressDialog.isShowing());

        SwipeRefreshLayout refresh = activity.findViewById(R.id.swipe_container);
        // The spinner is switched on by hand, as a real swipe would do, so the later check proves
        // that the second onPageFinished is what turns it off.
        refresh.setRefreshing(true);
        activity.onRefresh();
        assertEquals(1, page.getReloadInvocations());
        page.getWebViewClient().onPageFinished(webView, "http://www.playbox.example/banner/1");
        assertFalse(refresh.isRefreshing());
    }
}
