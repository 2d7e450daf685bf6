/*
 * Sets up process-wide state when the process starts: it keeps itself and the application context
 * for static access, then starts the image loader, restores the saved remote device, registers
 * push, and starts the social SDK and feedback before migrating old data; exit closes the launcher
 * screen and ends the process.
 */
package com.drarario.daily;

import android.app.Application;

import com.drarario.daily.logic.push.PushManager;
import com.drarario.daily.logic.setting.FeedbackManager;
import com.drarario.daily.ui.UpgradeManager;
import com.drarario.daily.wifip2p.remote.RemoteConnectionManager;
import com.drarario.daily.wifip2p.remote.record.DeviceRecord;
import com.facebook.FacebookSdk;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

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
        // This has to run before any DrararioApi request, because send takes its context from
        // AppContextProvider.
        AppContextProvider.init(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        RemoteConnectionManager.getInstance().setConnectedDevice(DeviceRecord.load());
        PushManager.getInstance().register2();
        FacebookSdk.sdkInitialize(this);
        FeedbackManager.getInstance().init(this);
        UpgradeManager.migrateLegacyData();
    }

    public static void exit() {
        if (FSMain.getInstance() != null) {
            FSMain.getInstance().finish();
        }
        // Ends the whole process, including screens other than FSMain.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
