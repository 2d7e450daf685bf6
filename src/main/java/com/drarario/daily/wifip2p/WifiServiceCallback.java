package com.drarario.daily.wifip2p;

import android.net.wifi.p2p.WifiP2pDevice;

/**
 * A WifiDirectEventListener that ignores every event; subclasses override the ones they need.
 */
public abstract class WifiServiceCallback implements WifiDirectEventListener {

    @Override
    public void onDeviceAddress(String deviceAddress) {
    }

    @Override
    public void onThisDeviceChanged(WifiP2pDevice device) {
    }

    @Override
    public void onWifiP2pStateChanged(boolean enabled) {
    }
}
