package com.drarario.daily;

import android.app.Application;

/**
 * The application: holds itself and the app context for the classes that need them before any screen.
 */
public class FSApplication extends Application {
    private static FSApplication instance;

    public static FSApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppContextProvider.init(this);
    }

    public static void exit() {
        if (FSMain.getInstance() != null) {
            FSMain.getInstance().finish();
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
