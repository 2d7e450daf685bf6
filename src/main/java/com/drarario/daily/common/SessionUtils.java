package com.drarario.daily.common;

import android.content.Context;

import com.drarario.daily.common.util.FileUtils;

public class SessionUtils {

    /**
     * Forgets the signed-in user: the token and the user stored in the "TOYFX" preferences.
     */
    public static void clearSession(Context context) {
        FileUtils.getUserPreferencesEditor(context).clear().commit();
    }
}
