package com.drarario.daily.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.drarario.daily.AppContextProvider;
import com.drarario.daily.api.model.ExtraOption;
import com.drarario.daily.receiver.settings.ExtraSetting;
import com.google.gson.Gson;

/**
 * The preferences "app_preferences": the extra setting (its activation count and time), the
 * server's extra option and the extra flag, kept as JSON.
 */
public class AppPreferences {
    private static final String PREFS = "app_preferences";
    private static final String KEY_EXTRA_SETTING = "extra_setting";
    private static final String KEY_EXTRA_OPTION = "extra_option";
    private static final String KEY_EXTRA_FLAG = "extra_flag";

    /**
     * Created when the class loads; every caller shares this instance and its Gson.
     */
    private static final AppPreferences instance = new AppPreferences();

    private final Gson gson = new Gson();

    public static AppPreferences getInstance() {
        return instance;
    }

    /**
     * Looked up on every call, so AppContextProvider must already hold a context when any method
     * runs.
     */
    private SharedPreferences prefs() {
        return AppContextProvider.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Null when none was saved. */
    public ExtraSetting getExtraSetting() {
        // Gson returns null for a null string, which is how a missing key becomes null.
        return gson.fromJson(prefs().getString(KEY_EXTRA_SETTING, null), ExtraSetting.class);
    }

    public void saveExtraSetting(ExtraSetting setting) {
        // apply() writes in the background, so the stored JSON may not be on disk when this
        // returns.
        prefs().edit().putString(KEY_EXTRA_SETTING, gson.toJson(setting)).apply();
    }

    /** Null when none was saved. */
    public ExtraOption getExtraOption() {
        return gson.fromJson(prefs().getString(KEY_EXTRA_OPTION, null), ExtraOption.class);
    }

    public void saveExtraOption(ExtraOption option) {
        prefs().edit().putString(KEY_EXTRA_OPTION, gson.toJson(option)).apply();
    }

    /**
     * Stored as a plain boolean, not JSON; this class only writes it.
     */
    public void setExtraFlag(boolean flag) {
        prefs().edit().putBoolean(KEY_EXTRA_FLAG, flag).apply();
    }
}
