/*
 * Checks a push click made while FSMain is already running after AppStart.launch. The link's URL
 * after '#' must become the "web_online_url" argument of a WebViewFragment in MainFragment's child
 * manager. The server, the HOST_SETTING property and the activity are set up first and released in
 * finally.
 */
package com.drarario.daily.logic.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;

import com.drarario.daily.AppStart;
import com.drarario.daily.FSMain;
import com.drarario.daily.config.AppConfig;
import com.drarario.daily.ui.MainFragment;
import com.drarario.daily.ui.web.WebViewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PushClickTest {

    @Test
    public void aClickOnAPushWithALinkOpensIt() throws Exception {
        StubServer server = StubServer.start(0);
        System.setProperty(AppConfig.HOST_SETTING, server.host());
        ActivityController<FSMain> controller = AppStart.launch();
        try {
            // Runs the start's pending main-looper tasks before the click arrives.
            shadowOf(Looper.getMainLooper()).idle();
            PushManager.getInstance().getPushAgent().onNotificationClick("{\"msg_id\":\"m2\",\"body\":{\"title\":\"New\"},"
                    + "\"extra\":{\"link\":\"exampleapp://link.example?openurl#http://www.playbox.example/news/9\"}}");
            // Gives the click one second of looper time to open the page before the lookup.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

            Fragment opened = MainFragment.getInstance().getChildFragmentManager()
                    .findFragmentByTag(WebViewFragment.class.getSimpleName());
            assertNotNull(opened);
            assertEquals("http://www.playbox.example/news/9", opened.getArguments().getString("web_online_url"));
        } finally {
            controller.destroy();
            System.clearProperty(AppConfig.HOST_SETTING);
            server.stop();
        }
    }
}
