package com.drarario.daily.wifip2p.wifibuddy;

import android.net.wifi.p2p.WifiP2pDevice;

/**
 * A DNS-SD service found over Wi-Fi Direct: its instance name, its type and the device offering it.
 */
public class WifiBuddyService {
    private final String instanceName;
    private final String registrationType;
    private final WifiP2pDevice device;

    public WifiBuddyService(String instanceName, String registrationType, WifiP2pDevice device) {
        this.instanceName = instanceName;
        this.registrationType = registrationType;
        this.device = device;
    }

    public WifiP2pDevice getDevice() {
        return device;
    }

    /** The same service on the same device, however often it is reported. */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof WifiBuddyService)) {
            return false;
        }
        WifiBuddyService other = (WifiBuddyService) o;
        return String.valueOf(instanceName).equals(String.valueOf(other.instanceName))
                && String.valueOf(registrationType).equals(String.valueOf(other.registrationType))
                && String.valueOf(device.deviceAddress).equals(String.valueOf(other.device.deviceAddress));
    }

    @Override
    public int hashCode() {
        return String.valueOf(device.deviceAddress).hashCode();
    }
}
