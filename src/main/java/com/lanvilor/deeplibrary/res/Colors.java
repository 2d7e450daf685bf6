/*
 * The chart's colour resource ids, which must be resolved through a Context before they are drawn
 * with.
 */
package com.lanvilor.deeplibrary.res;

import com.drarario.daily.R;

/**
 * The chart's colour resources.
 */
public class Colors {
	public static final int colorText = R.color.chart_text;
	public static final int colorAccent = R.color.chart_accent;
	public static final int colorRing = R.color.chart_ring;
	public static final int colorShadow = R.color.chart_shadow;
}
