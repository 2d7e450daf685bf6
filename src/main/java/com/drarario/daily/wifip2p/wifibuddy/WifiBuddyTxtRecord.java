package com.drarario.daily.wifip2p.wifibuddy;

import android.net.wifi.p2p.WifiP2pDevice;

import java.util.Map;

/**
 * The TXT record a device published with its service: key and value pairs.
 */
public class WifiBuddyTxtRecord {
    private final String fullDomainName;
    private final Map<String, String> recordMap;
    private final WifiP2pDevice device;

    public WifiBuddyTxtRecord(String fullDomainName, Map<String, String> recordMap, WifiP2pDevice device) {
        this.fullDomainName = fullDomainName;
        this.recordMap = recordMap;
        this.device = device;
    }

    public Map<String, String> getRecordMap() {
        return recordMap;
    }
}
