package com.drarario.daily.wifip2p.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.drarario.daily.FSMain;
import com.drarario.daily.R;
import com.drarario.daily.config.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RemoteInputTest {
    private StubServer server;

    /** FSMain's main screen asks the servers at once: the stand-in answers them. */
    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        System.setProperty(AppConfig.HOST_SETTING, server.host());
    }

    @After
    public void stopServer() throws Exception {
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        System.clearProperty(AppConfig.HOST_SETTING);
        server.stop();
    }

    @Test
    public void emptyAddressIsRefused() {
        FSMain main = Robolectric.buildActivity(FSMain.class).setup().get();
        RemoteInputFragment fragment = new RemoteInputFragment();
        main.getSupportFragmentManager().beginTransaction().add(R.id.main_container, fragment).commitNow();

        fragment.inputEditText.setText("   ");
        assertFalse(fragment.isInputValid());
        ShadowLooper.idleMainLooper();
        assertEquals(main.getString(R.string.remote_input_empty), ShadowToast.getTextOfLatestToast());

        fragment.inputEditText.setText("127.0.0.1");
        assertTrue(fragment.ready && fragment.isInputValid());
    }
}
