package com.drarario.daily;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Counts an app event in the analytics.
 */
public class EventTracker {

    public static void trackEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }
}
