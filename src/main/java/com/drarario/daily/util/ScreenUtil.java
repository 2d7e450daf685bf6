/*
 * Every reading comes from a context's DisplayMetrics through metrics. The overloads without a
 * context take theirs from AppContextProvider.
 */
package com.drarario.daily.util;

import android.content.Context;
import android.util.DisplayMetrics;

import com.drarario.daily.AppContextProvider;

/**
 * Screen sizes in pixels and dp conversion; the calls without a Context use the application's.
 */
public class ScreenUtil {

    public static int getScreenWidth() {
        return getScreenWidth(AppContextProvider.getContext());
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight() {
        return metrics(AppContextProvider.getContext()).heightPixels;
    }

    public static float getDensity(Context context) {
        return metrics(context).density;
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 1.5 gives 15.5,
     * so 15, and 3 dp gives 4.5 + 0.5 = 5.0, so 5.
     */
    public static int dip2px(int dp) {
        return (int) (dp * getDensity(AppContextProvider.getContext()) + 0.5f);
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
