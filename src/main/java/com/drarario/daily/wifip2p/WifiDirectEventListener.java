package com.drarario.daily.wifip2p;

import android.net.wifi.p2p.WifiP2pDevice;

/**
 * Hears WifiDirectServiceManager, on the main thread.
 */
public interface WifiDirectEventListener {
    /** A service was found on the device with this address; it is in getP2pHandler().getServiceMap(). */
    void onDeviceAddress(String deviceAddress);

    /** This device's Wi-Fi Direct name, address or status changed. */
    void onThisDeviceChanged(WifiP2pDevice device);

    /** Wi-Fi Direct was turned on or off. */
    void onWifiP2pStateChanged(boolean enabled);
}
