/*
 * Recognizes the debug settings link, compared ignoring case, and opens the test fragment when it
 * matches.
 */
package com.drarario.daily.ui;

import com.drarario.daily.Navigator;

public class DebugLinkHandler {
    public static final String INST_RUN_TAG = "InstRun";
    public static final String SETTINGS_SCHEME = "exampleapp://settings";
    public static final String DEBUG_SETTINGS_URL = "exampleapp://settings/ui.debug";

    private static boolean isDebugUrl(String url) {
        return DEBUG_SETTINGS_URL.equalsIgnoreCase(url);
    }

    public static boolean handleSettingsUrl(String url) {
        boolean isDebug = isDebugUrl(url);
        if (isDebug && DEBUG_SETTINGS_URL.equalsIgnoreCase(url)) {
            Navigator.openTestFragment();
        }
        return isDebug;
    }
}
