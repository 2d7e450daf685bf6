/*
 * Checks that Navigator.openGameWebPage starts an intent which, used to build
 * WebInnerFragmentActivity, gives a landscape page loading the given URL, and that back then
 * finishes it.
 */
package com.drarario.daily.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.webkit.WebView;

import com.drarario.daily.Navigator;
import com.drarario.daily.R;
import com.drarario.daily.ui.web.WebInnerFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebInnerFragmentActivityTest {

    @Test
    public void aGamePageOpensInItsOwnScreenAndBackClosesIt() {
        // A plain set-up Activity is the caller, so the intent Navigator starts can be read back
        // from its shadow.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.openGameWebPage(from, "http://www.playbox.example/game/3", "Snow", ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, true);
        // Robolectric only records the started intent, so the next line builds the page from it by
        // hand.
        Intent intent = shadowOf(from).getNextStartedActivity();
        WebInnerFragmentActivity page = Robolectric.buildActivity(WebInnerFragmentActivity.class, intent).setup().get();
        // Posted main-thread work runs here, so the web view has loaded its URL before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, page.getRequestedOrientation());
        WebView webView = page.findViewById(R.id.webview);
        assertEquals("http://www.playbox.example/game/3", shadowOf(webView).getLastLoadedUrl());
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }
}
