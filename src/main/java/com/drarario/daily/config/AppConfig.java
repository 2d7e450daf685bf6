package com.drarario.daily.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.drarario.daily.AppContextProvider;
import com.drarario.daily.logic.setting.Setting;
import com.google.gson.Gson;

/**
 * The app's configuration.
 */
public class AppConfig {
    /**
     * The setting that points every host the app calls at another server: "host:port", from the
     * system property daily.host. Unset, the code's own hosts stay.
     */
    public static final String HOST_SETTING = "daily.host";

    private static final AppConfig instance = new AppConfig();

    public static AppConfig getInstance() {
        return instance;
    }

    /** The url with its host replaced by the daily.host setting when that is set. */
    public static String resolveUrl(String url) {
        String host = System.getProperty(HOST_SETTING);
        if (host == null || host.isEmpty() || url == null) {
            return url;
        }
        return url.replaceFirst("^(https?|wss?)://[^/?#]+", "$1://" + host);
    }

    /** The saved local settings, or null when none were saved. */
    public Setting getSetting() {
        String json = preferences().getString("setting", null);
        return json == null ? null : new Gson().fromJson(json, Setting.class);
    }

    public void saveSetting(Setting setting) {
        preferences().edit().putString("setting", new Gson().toJson(setting)).apply();
    }

    private SharedPreferences preferences() {
        return AppContextProvider.getContext().getSharedPreferences("app_config", Context.MODE_PRIVATE);
    }
}
