package com.drarario.daily.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.drarario.daily.AppContextProvider;
import com.drarario.daily.api.model.Option;
import com.drarario.daily.api.model.Tags;
import com.drarario.daily.logic.setting.Setting;
import com.drarario.daily.util.Logger;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;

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

    /** The debug build's extra logs and shorter throttles. */
    public static boolean DEBUG = false;

    /** Weibo shows in the share dialog even when its app is missing. */
    public static boolean weiboEnabled = false;

    /** The main screen checks for a new version after it starts. */
    public static boolean versionCheckEnabled = true;

    private static final String PREFS = "app_config";
    private static final String KEY_DEFAULT_HOST = "use_default_host";
    private static final String KEY_OPTION = "option";
    private static final String KEY_FAVORITE_IDS = "favorite_ids";
    private static final String KEY_SETTING = "setting";
    private static final String KEY_UPDATE_TIME = "update_time";
    private static final String KEY_MATERIAL_UNLOCKED = "material_unlocked";

    private final Gson gson = new Gson();

    private SharedPreferences prefs() {
        return AppContextProvider.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The api's default host (ApiEndpoints), else its fallback. */
    public boolean useDefaultHost() {
        return prefs().getBoolean(KEY_DEFAULT_HOST, true);
    }

    public boolean isDebugMode() {
        return DEBUG;
    }

    /** Drops everything stored here. */
    public void clearCache() {
        prefs().edit().clear().apply();
    }

    public Option getStoredOption() {
        return gson.fromJson(prefs().getString(KEY_OPTION, null), Option.class);
    }

    public void saveOption(Option option) {
        prefs().edit().putString(KEY_OPTION, gson.toJson(option)).apply();
    }

    public ArrayList<Long> getFavoriteIds() {
        return gson.fromJson(prefs().getString(KEY_FAVORITE_IDS, null), new TypeToken<ArrayList<Long>>() {
        }.getType());
    }

    public void saveFavoriteIds(ArrayList<Long> favoriteIds) {
        prefs().edit().putString(KEY_FAVORITE_IDS, gson.toJson(favoriteIds)).apply();
    }

    public Setting getSetting() {
        return gson.fromJson(prefs().getString(KEY_SETTING, null), Setting.class);
    }

    public void saveSetting(Setting setting) {
        prefs().edit().putString(KEY_SETTING, gson.toJson(setting)).apply();
    }

    /** When the user last saw the update dialog, in milliseconds. */
    public long getUpdateTime() {
        return prefs().getLong(KEY_UPDATE_TIME, 0L);
    }

    public void setUpdateTime(long time) {
        prefs().edit().putLong(KEY_UPDATE_TIME, time).apply();
    }

    public void setMaterialUnlocked(boolean unlocked) {
        prefs().edit().putBoolean(KEY_MATERIAL_UNLOCKED, unlocked).apply();
    }

    /** The files the app keeps its data in (the files directory). */
    public File[] listCacheFiles() {
        return AppContextProvider.getContext().getFilesDir().listFiles();
    }

    public void printCacheFiles(String prefix) {
        StringBuilder sb = new StringBuilder(prefix);
        File[] files = listCacheFiles();
        if (files != null) {
            for (File file : files) {
                sb.append(file.getName()).append(" ").append(file.length()).append("\n");
            }
        }
        Logger.debug("AppConfig", sb.toString());
    }

    /** The tags an older version kept in tags.ser, or null. */
    public Tags getLegacyTags() {
        File file = new File(AppContextProvider.getContext().getFilesDir(), "tags.ser");
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return (Tags) in.readObject();
        } catch (Exception e) {
            Logger.e("AppConfig", e);
            return null;
        }
    }
}
