package com.drarario.daily;

import android.content.Context;

/**
 * Holds the application context, set by FSApplication when the app starts.
 */
public class AppContextProvider {
    private static Context context;

    static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
