package com.drarario.daily.wifip2p.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.drarario.daily.AppStart;
import com.drarario.daily.FSMain;
import com.drarario.daily.Navigator;
import com.drarario.daily.R;
import com.drarario.daily.config.AppConfig;
import com.drarario.daily.ui.MainFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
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
    public void stopServer() {
        System.clearProperty(AppConfig.HOST_SETTING);
        server.stop();
    }

    @Test
    public void theScanScreenLeadsToTheInputWhichRefusesAnEmptyAddress() throws Exception {
        ActivityController<FSMain> controller = AppStart.launch();
        try {
            refusesAnEmptyAddress(controller.get());
        } finally {
            controller.destroy();
        }
    }

    private static void refusesAnEmptyAddress(FSMain main) {
        Navigator.openRemoteScan();
        ShadowLooper.idleMainLooper();
        RemoteScanFragment scan = (RemoteScanFragment) MainFragment.getInstance().getChildFragmentManager()
                .findFragmentByTag(RemoteScanFragment.class.getSimpleName());
        scan.getView().findViewById(R.id.remote_scan_next).performClick();
        ShadowLooper.idleMainLooper();
        RemoteInputFragment input = (RemoteInputFragment) MainFragment.getInstance().getChildFragmentManager()
                .findFragmentByTag(RemoteInputFragment.class.getSimpleName());

        input.inputEditText.setText("   ");
        input.getView().findViewById(R.id.remote_input_send).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(main.getString(R.string.remote_input_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(RemoteConnectionManager.getInstance().hasClient());
    }
}
