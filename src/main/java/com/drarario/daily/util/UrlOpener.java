package com.drarario.daily.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.drarario.daily.AppContextProvider;

/**
 * Opens links outside the app, and the device facts that go with them.
 */
public class UrlOpener {
    private static final String TAG = UrlOpener.class.getSimpleName();

    /** Opens url in the device's browser (or the app that handles it); nothing for an empty url. */
    public static void open(String url) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        Context context = AppContextProvider.getContext();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.e(TAG, e);
        }
    }

    /** Android 4.2 (API 17) or later, which has Activity.isDestroyed. */
    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    /** The device's Android id. */
    public static String getDeviceId() {
        return Settings.Secure.getString(AppContextProvider.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
