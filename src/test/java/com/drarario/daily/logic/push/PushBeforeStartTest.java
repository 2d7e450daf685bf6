/*
 * Checks that a push clicked before any activity exists starts FSMain, and that its link opens
 * only after the start phase. The test points HOST_SETTING at a new StubServer and passes the
 * click JSON to the push agent. It builds FSMain from the intent that click started, and checks
 * that one second of looper time leaves no WebViewFragment. After AppStart.pastStart, the URL
 * after '#' in the link must reach the fragment's "web_online_url" argument. The finally block
 * destroys the activity, clears the property and stops the server even when an assertion fails.
 */
package com.drarario.daily.logic.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.drarario.daily.AppStart;
import com.drarario.daily.FSMain;
import com.drarario.daily.config.AppConfig;
import com.drarario.daily.ui.MainFragment;
import com.drarario.daily.ui.web.WebViewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import stubserver.StubServer;

/** A push clicked while the app is not running (a class of its own: the push SDK keeps the first test's app). */
@RunWith(RobolectricTestRunner.class)
public class PushBeforeStartTest {

    /**
     * Finds the page by WebViewFragment's simple name as its tag in MainFragment's child manager,
     * and returns null while no page has opened.
     */
    private static Fragment openedPage() {
        return MainFragment.getInstance().getChildFragmentManager().findFragmentByTag(WebViewFragment.class.getSimpleName());
    }

    /** The click starts the app; the link waits through the splash and opens once the main screen is up. */
    @Test
    public void aPushClickedBeforeTheStartOpensOnceTheMainScreenIsUp() throws Exception {
        StubServer server = StubServer.start(0);
        System.setProperty(AppConfig.HOST_SETTING, server.host());
        PushManager.getInstance().getPushAgent().onNotificationClick("{\"msg_id\":\"m3\",\"body\":{\"title\":\"New\"},"
                + "\"extra\":{\"link\":\"exampleapp://link.example?openurl#http://www.playbox.example/news/9\"}}");
        Intent launch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FSMain.class.getName(), launch.getComponent().getClassName());
        // Building from the click's own intent gives the screen whatever data the click put into
        // it.
        ActivityController<FSMain> controller = Robolectric.buildActivity(FSMain.class, launch).setup();
        try {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // One second of looper time during the start phase is not enough to open the link.
            assertNull(openedPage());

            AppStart.pastStart(controller.get());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals("http://www.playbox.example/news/9", openedPage().getArguments().getString("web_online_url"));
        } finally {
            controller.destroy();
            System.clearProperty(AppConfig.HOST_SETTING);
            server.stop();
        }
    }
}
