package com.drarario.daily.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.drarario.daily.AppContextProvider;

import java.util.ArrayList;

/**
 * Settings kept on this device only: the topics the user follows (their ids, newest first).
 */
public class LocalSettings {

    private static final String PREFS_NAME = "local_settings";
    private static final String KEY_FOLLOWED_TOPIC_IDS = "followed_topic_ids";

    private static LocalSettings instance;

    private final SharedPreferences preferences;

    private LocalSettings() {
        preferences = AppContextProvider.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized LocalSettings getInstance() {
        if (instance == null) {
            instance = new LocalSettings();
        }
        return instance;
    }

    /** The followed topics' ids; empty when none is followed. */
    public ArrayList<Long> getFollowedTopicIds() {
        ArrayList<Long> ids = new ArrayList<Long>();
        String stored = preferences.getString(KEY_FOLLOWED_TOPIC_IDS, "");
        for (String id : stored.split(",")) {
            if (id.length() > 0) {
                ids.add(Long.valueOf(id));
            }
        }
        return ids;
    }

    /** Follows the topic (first in the list) or stops following it. */
    public void setTopicFollowed(long topicId, boolean followed) {
        ArrayList<Long> ids = getFollowedTopicIds();
        ids.remove(Long.valueOf(topicId));
        if (followed) {
            ids.add(0, topicId);
        }
        StringBuilder sb = new StringBuilder();
        for (Long id : ids) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(id);
        }
        preferences.edit().putString(KEY_FOLLOWED_TOPIC_IDS, sb.toString()).apply();
    }
}
