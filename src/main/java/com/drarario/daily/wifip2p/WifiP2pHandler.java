/*
 * Holds shared Wi-Fi Direct discovery state: found services and TXT records in maps that callers
 * fill and read through the getters, which hand out the maps themselves, plus this device as last
 * set from within the package. TouchPresenter turns a device's status into screen text through
 * deviceStatusToString.
 */
package com.drarario.daily.wifip2p;

import android.net.wifi.p2p.WifiP2pDevice;

import com.drarario.daily.wifip2p.wifibuddy.WifiBuddyService;
import com.drarario.daily.wifip2p.wifibuddy.WifiBuddyTxtRecord;

import java.util.HashMap;
import java.util.Map;

/**
 * What service discovery found, by device address, and this device as Wi-Fi Direct last reported
 * it.
 */
public class WifiP2pHandler {
    /**
     * Both maps are final and never replaced, so a map taken from a getter stays the live one.
     */
    private final Map<String, WifiBuddyService> serviceMap = new HashMap<>();
    private final Map<String, WifiBuddyTxtRecord> txtRecordMap = new HashMap<>();
    /**
     * Starts as an empty device, so getThisDevice returns an object before any report.
     */
    private WifiP2pDevice thisDevice = new WifiP2pDevice();

    public Map<String, WifiBuddyService> getServiceMap() {
        return serviceMap;
    }

    public Map<String, WifiBuddyTxtRecord> getTxtRecordMap() {
        return txtRecordMap;
    }

    public WifiP2pDevice getThisDevice() {
        return thisDevice;
    }

    void setThisDevice(WifiP2pDevice thisDevice) {
        this.thisDevice = thisDevice;
    }

    /**
     * A status outside these five constants, e.g. -1, reads as "Unknown".
     */
    public String deviceStatusToString(int status) {
        switch (status) {
            case WifiP2pDevice.CONNECTED:
                return "Connected";
            case WifiP2pDevice.INVITED:
                return "Invited";
            case WifiP2pDevice.FAILED:
                return "Failed";
            case WifiP2pDevice.AVAILABLE:
                return "Available";
            case WifiP2pDevice.UNAVAILABLE:
                return "Unavailable";
            default:
                return "Unknown";
        }
    }
}
