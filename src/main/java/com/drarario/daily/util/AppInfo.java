/*
 * Reads package data through the context held by AppContextProvider. Each version query looks the
 * package up again rather than caching it.
 */
package com.drarario.daily.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.drarario.daily.AppContextProvider;

/**
 * The app's own package, version and channel, and whether another app is installed.
 */
public class AppInfo {

    /**
     * The app's own package is looked up, so a failure is treated as a broken state. The checked
     * exception is wrapped in IllegalStateException instead of returning null.
     */
    private static PackageInfo packageInfo() {
        Context context = AppContextProvider.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getPackageName() {
        return AppContextProvider.getContext().getPackageName();
    }

    public static int getVersionCode() {
        return packageInfo().versionCode;
    }

    public static String getVersionName() {
        return packageInfo().versionName;
    }

    /** The channel from the manifest's UMENG_CHANNEL meta-data. */
    public static String getChannel() {
        Context context = AppContextProvider.getContext();
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Null when the manifest has no meta-data at all or lacks this key.
            return info.metaData == null ? null : info.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The lookup throwing is what tells that the package is missing. The answer also depends on
     * which packages the platform lets this app see.
     */
    public static boolean isAppInstalled(String packageName) {
        try {
            AppContextProvider.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Delegates to isAppInstalled with no difference in behaviour.
     */
    public static boolean isInstalled(String packageName) {
        return isAppInstalled(packageName);
    }
}
