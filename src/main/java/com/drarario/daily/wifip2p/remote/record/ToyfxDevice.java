package com.drarario.daily.wifip2p.remote.record;

/**
 * A box the app has connected to, known by its IP address.
 */
public class ToyfxDevice {
    public String ip;

    @Override
    public boolean equals(Object o) {
        return o instanceof ToyfxDevice && ip != null && ip.equals(((ToyfxDevice) o).ip);
    }

    @Override
    public int hashCode() {
        return ip == null ? 0 : ip.hashCode();
    }
}
