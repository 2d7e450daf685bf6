/*
 * Runs FSMain under Robolectric through its splash against a StubServer on a free port.
 * startServer puts the server's host into the AppConfig.HOST_SETTING system property before any
 * activity is built, so the requests the screen makes at start go to the stub. Each test builds
 * the activity into the controller field and ends the splash video by calling the shadow
 * VideoView's completion listener. It then idles the main looper until the advert or the tab bar
 * shows. stopServer destroys that controller, so each test must set it before it ends.
 */
package com.drarario.daily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;
import android.widget.VideoView;

import com.drarario.daily.config.AppConfig;
import com.drarario.daily.logic.setting.FeedbackManager;
import com.umeng.fb.FeedbackActivity;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;
import stubserver.StubStores;

@RunWith(RobolectricTestRunner.class)
public class FSMainTest {
    /**
     * Made new for each test, so advert data removed in one test does not carry into the next.
     */
    private StubServer server;
    private ActivityController<FSMain> controller;

    /** The main screen asks the servers at once: the stand-in answers them. */
    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose any free port, and host() reports the address the app must
        // call.
        server = StubServer.start(0);
        System.setProperty(AppConfig.HOST_SETTING, server.host());
    }

    @After
    public void stopServer() throws Exception {
        // The requests under way are let finish before the screen closes.
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // The screen is destroyed while the stub still answers; the property is cleared and the
        // server stopped only afterwards.
        controller.destroy();
        System.clearProperty(AppConfig.HOST_SETTING);
        server.stop();
    }

    /**
     * Polls up to 1000 rounds of running due main-looper tasks and sleeping 10 ms, about ten
     * seconds in all. The condition is read once more after the loop, so one that turns true in
     * the last round still passes.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The splash video ends as the device's player tells it. */
    private FSMain splashPlayedThrough() {
        // setup() takes the activity through create, start and resume, so the splash views exist
        // when it returns.
        controller = Robolectric.buildActivity(FSMain.class).setup();
        FSMain main = controller.get();
        assertSame(main, FSMain.getInstance());
        assertSame(FSApplication.getInstance(), AppContextProvider.getContext());
        VideoView video = main.findViewById(R.id.start_video_player);
        assertTrue(shadowOf(video).getVideoURIString().startsWith("android.resource://com.drarario.daily/"));
        // Calls the listener the way the player would at the end of the video, with null in place
        // of the player.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        return main;
    }

    @Test
    public void theSplashIsFollowedByTheAdvertCountingDownThenTheMainScreen() throws Exception {
        FSMain main = splashPlayedThrough();
        // The advert appears only after the server's reply has been handled on the main looper, so
        // the test polls for it.
        waitFor(() -> main.findViewById(R.id.splash_advert_tv) != null);
        assertNull(main.findViewById(R.id.start_video_player));
        TextView skip = main.findViewById(R.id.splash_advert_tv);
        assertEquals("3跳过", skip.getText().toString());
        // The label counts down with looper time: "3跳过" at first, "2跳过" after one second, and
        // after two more seconds (three in all) the advert is gone and the tab bar is shown.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("2跳过", skip.getText().toString());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNull(main.findViewById(R.id.splash_advert));
        assertNotNull(main.findViewById(R.id.tab_bar));
    }

    @Test
    public void withNoAdvertOnTheServerTheMainScreenFollowsTheSplash() throws Exception {
        // Removing the "advert" entry from the stub's rpc data leaves the server with no advert to
        // return.
        StubStores.rpcData(server).remove("advert");
        FSMain main = splashPlayedThrough();
        waitFor(() -> main.findViewById(R.id.start_video_player) == null);
        assertNull(main.findViewById(R.id.splash_advert));
        assertNotNull(main.findViewById(R.id.tab_bar));
    }

    @Test
    public void aScreenBuiltAgainDuringTheSplashStillEndsOnTheMainScreen() throws Exception {
        StubStores.rpcData(server).remove("advert");
        // recreate() destroys the first activity and builds a new one, and controller.get()
        // returns the new one. The listener fired below is therefore the new screen's.
        controller = Robolectric.buildActivity(FSMain.class).setup().recreate();
        FSMain main = controller.get();
        VideoView video = main.findViewById(R.id.start_video_player);
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        waitFor(() -> main.findViewById(R.id.start_video_player) == null);
        assertNotNull(main.findViewById(R.id.tab_bar));
    }

    @Test
    public void feedbackOpensAfterAStart() throws Exception {
        // AppStart.launch supplies the controller, so stopServer can still destroy it.
        controller = AppStart.launch();
        FeedbackManager.getInstance().openFeedback();
        // getNextStartedActivity removes and returns the first intent the application started.
        assertEquals(FeedbackActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
