/*
 * Robolectric test that installs RecordingWifiP2pManager through @Config, so TouchMainActivity's
 * Wi-Fi Direct calls land in its four overrides. Each override appends its method name to a static
 * list instead of calling the platform. The test turns on service registration, clicks the service
 * and group discovery buttons, drains the main looper and checks the exact order of the recorded
 * calls. The list is static and shared, so the test clears it first.
 */
package com.drarario.daily.wifip2p.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.wifi.p2p.WifiP2pManager;
import android.net.wifi.p2p.nsd.WifiP2pServiceInfo;
import android.net.wifi.p2p.nsd.WifiP2pServiceRequest;
import android.os.Looper;
import android.widget.Switch;

import com.drarario.daily.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWifiP2pManager;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TouchMainActivityTest.RecordingWifiP2pManager.class)
public class TouchMainActivityTest {

    @Test
    public void registerAndDiscoverReachWifiP2pManager() {
        // The static list survives across tests in the same JVM, so it is emptied before the
        // activity is built.
        RecordingWifiP2pManager.calls.clear();
        TouchMainActivity activity = Robolectric.buildActivity(TouchMainActivity.class).setup().get();
        ((Switch) activity.findViewById(R.id.serviceRegistrationSwitch)).setChecked(true);
        activity.findViewById(R.id.discoverServicesButton).performClick();
        activity.findViewById(R.id.discoverGroupsButton).performClick();
        // Runs any work the clicks posted, so every call is recorded before the check.
        shadowOf(Looper.getMainLooper()).idle();
        // The order must be registration, then the service request and service discovery from the
        // first button, then peer discovery from the second.
        assertEquals("[addLocalService, addServiceRequest, discoverServices, discoverPeers]",
                RecordingWifiP2pManager.calls.toString());
    }

    /** Records the Wi-Fi Direct calls Robolectric's own shadow leaves to the platform. */
    @Implements(WifiP2pManager.class)
    public static class RecordingWifiP2pManager extends ShadowWifiP2pManager {
        /**
         * Shared by every shadow instance and never synchronized, so it expects the calls on one
         * thread.
         */
        static final List<String> calls = new ArrayList<>();

        /**
         * Each override records its name and never calls the listener, so success or failure
         * callbacks do not run.
         */
        @Implementation
        protected void addLocalService(WifiP2pManager.Channel c, WifiP2pServiceInfo info, WifiP2pManager.ActionListener listener) {
            calls.add("addLocalService");
        }

        @Implementation
        protected void addServiceRequest(WifiP2pManager.Channel c, WifiP2pServiceRequest request, WifiP2pManager.ActionListener listener) {
            calls.add("addServiceRequest");
        }

        @Implementation
        protected void discoverServices(WifiP2pManager.Channel c, WifiP2pManager.ActionListener listener) {
            calls.add("discoverServices");
        }

        @Implementation
        protected void discoverPeers(WifiP2pManager.Channel c, WifiP2pManager.ActionListener listener) {
            calls.add("discoverPeers");
        }
    }
}
