package com.lanvilor.deeplibrary.utils;

import android.content.Context;
import android.util.TypedValue;

public class DpUtils {

	/**
	 * dp to pixels with the context's display metrics.
	 */
	public static float toPx(Context context, float dp) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
	}
}
