// Stand-in for the Umeng push SDK (not served by a registry): its stored state, in the app's
// SharedPreferences.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

public class MessageSharedPrefs {
    private final SharedPreferences prefs;

    private MessageSharedPrefs(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("umeng_push", Context.MODE_PRIVATE);
    }

    public static MessageSharedPrefs getInstance(Context context) {
        return new MessageSharedPrefs(context);
    }

    public boolean isEnabled() {
        return prefs.getBoolean("enabled", false);
    }

    public void setIsEnabled(boolean enabled) {
        prefs.edit().putBoolean("enabled", enabled).apply();
    }

    String getDeviceToken() {
        return prefs.getString("device_token", "");
    }

    void setDeviceToken(String token) {
        prefs.edit().putString("device_token", token).apply();
    }
}
