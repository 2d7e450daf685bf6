/*
 * Builds a new Typeface from the asset at path on every call and sets it on the given TextView.
 */
package com.drarario.daily.logic.cache2;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * FontUtils <pre>设置字体</pre>
 */
public class FontUtils {

    public static void applyTypeface(Context context, TextView textview, String path) {
        Typeface type = Typeface.createFromAsset(context.getAssets(), path);
        textview.setTypeface(type);
    }
}
