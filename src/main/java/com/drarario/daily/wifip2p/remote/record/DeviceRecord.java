package com.drarario.daily.wifip2p.remote.record;

import android.content.Context;
import android.content.SharedPreferences;

import com.drarario.daily.AppContextProvider;
import com.google.gson.Gson;

/**
 * The boxes saved on this phone, kept as JSON in the preferences "remote_device_record".
 */
public class DeviceRecord {
    private static final String PREFS = "remote_device_record";
    private static final String KEY_DEVICES = "devices";

    private ToyfxDevices devices = new ToyfxDevices();

    /** The saved boxes; an empty record when none was saved. */
    public static DeviceRecord load() {
        DeviceRecord record = new DeviceRecord();
        String json = prefs().getString(KEY_DEVICES, null);
        if (json != null) {
            record.devices = new Gson().fromJson(json, ToyfxDevices.class);
        }
        return record;
    }

    private static SharedPreferences prefs() {
        return AppContextProvider.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public ToyfxDevices getDevices() {
        return devices;
    }

    /** False when a box with the same IP is saved already. */
    public boolean addDevice(ToyfxDevice device) {
        if (devices.contains(device)) {
            return false;
        }
        return devices.add(device);
    }

    public boolean removeDevice(ToyfxDevice device) {
        return devices.remove(device);
    }

    public void save() {
        prefs().edit().putString(KEY_DEVICES, new Gson().toJson(devices)).apply();
    }
}
