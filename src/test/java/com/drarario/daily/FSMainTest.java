package com.drarario.daily;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.drarario.daily.config.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FSMainTest {
    private StubServer server;

    /** The main screen asks the servers at once: the stand-in answers them. */
    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        System.setProperty(AppConfig.HOST_SETTING, server.host());
    }

    @After
    public void stopServer() {
        System.clearProperty(AppConfig.HOST_SETTING);
        server.stop();
    }

    @Test
    public void appStartsFromTheLauncherActivity() throws Exception {
        ActivityController<FSMain> controller = Robolectric.buildActivity(FSMain.class).setup();
        FSMain main = controller.get();
        assertSame(main, FSMain.getInstance());
        assertNotNull(AppContextProvider.getContext());
        assertSame(FSApplication.getInstance(), AppContextProvider.getContext());
        assertNotNull(main.findViewById(R.id.main_container));
        // The requests under way are let finish before the screen closes.
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        controller.destroy();
    }
}
