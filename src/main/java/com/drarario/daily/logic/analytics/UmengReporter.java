/*
 * Forwards analytics events and error reports to MobclickAgent, using the context returned by
 * AppContextProvider and logging each call under one tag first. It also keeps two process-wide
 * static strings, a read source and a read type, which one piece of code can set and another can
 * read back later. Both start as null and keep their value until they are overwritten.
 */
package com.drarario.daily.logic.analytics;

import android.text.TextUtils;

import com.drarario.daily.AppContextProvider;
import com.drarario.daily.util.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class UmengReporter {
    private static final String TAG = "UmengMobclick";

    /**
     * Method 基本数据统计API
     */

    public static void onEvent(String eventId) {
        // The log line is written before the SDK call, so it appears even if MobclickAgent throws.
        Logger.d(TAG, "onEvent -> " + eventId);
        MobclickAgent.onEvent(AppContextProvider.getContext(), eventId);
    }

    public static void onEventWithParams(String eventId, HashMap<String, String> params) {
        Logger.d(TAG, "onEvent -> " + eventId + " - " + params);
        MobclickAgent.onEvent(AppContextProvider.getContext(), eventId, params);
    }

    public static void reportErrorMessage(String error) {
        Logger.d(TAG, "reportError -> " + error);
        MobclickAgent.reportError(AppContextProvider.getContext(), error);
    }

    public static void reportThrowable(Throwable error) {
        // error.toString() runs before anything is reported, so a null throwable throws
        // NullPointerException here and nothing is sent.
        Logger.d(TAG, "reportError -> " + error.toString());
        MobclickAgent.reportError(AppContextProvider.getContext(), error);
    }

    /**
     * Shared by every caller. Setting null or "" clears it, and the log line marks that case as a
     * clear rather than a set.
     */
    private static String readFrom = null;

    public static final void setReadFrom(String readFrom) {
        UmengReporter.readFrom = readFrom;
        Logger.d(TAG, "setReadFrom -> " + (TextUtils.isEmpty(readFrom) ? "【清空】" : ("设置: " + readFrom)));
    }

    public static final String getReadFrom() {
        return readFrom;
    }

    /**
     * Follows the same set, clear and read rules as readFrom, but is held separately.
     */
    private static String readType = null;

    public static final void setReadType(String readType) {
        UmengReporter.readType = readType;
        Logger.d(TAG, "setReadType -> " + (TextUtils.isEmpty(readType) ? "【清空】" : ("设置: " + readType)));
    }

    public static final String getReadType() {
        return readType;
    }

}
