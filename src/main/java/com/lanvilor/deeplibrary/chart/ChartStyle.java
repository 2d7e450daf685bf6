/*
 * Holds a chart's drawing settings in package-private fields that other chart classes read and
 * write directly: padding, scroll offsets, visibility flags, margins, spacing, the selected index
 * and optional label maps. The constructor needs a Context only to set up the paints. Both text
 * paints get the theme text color and a 10sp size converted to pixels for the current display.
 */
package com.lanvilor.deeplibrary.chart;

import android.content.Context;
import android.graphics.Paint;
import android.util.SparseArray;
import android.util.TypedValue;

import com.lanvilor.deeplibrary.res.Colors;

class ChartStyle {
	int paddingLeft = 10;
	int paddingTop = 10;
	int scrollX = 0;
	int scrollY = 0;
	boolean showGrid = true;
	boolean showXAxis = true;
	boolean showYAxis = true;
	boolean showLabels = true;
	boolean showValues = true;
	boolean showLegend = true;
	Paint primaryPaint = new Paint();
	Paint primaryFillPaint = new Paint();
	Paint secondaryPaint = new Paint();
	Paint secondaryFillPaint = new Paint();
	Paint axisTextPaint = new Paint();
	Paint labelTextPaint = new Paint();
	int marginLeft = 0;
	int marginTop = 0;
	int marginRight = 0;
	int marginBottom = 0;
	int labelSpacing = 20;
	int selectedIndex = 0;
	int gapX = 10;
	int gapY = 10;
	int labelHeight = 24;
	int labelWidth = 34;
	SparseArray<String> xLabels = null;
	SparseArray<String> yLabels = null;
	
	public ChartStyle(Context context) {
		// The primary and secondary paints share one gray and differ only in alpha, so anything
		// drawn with the secondary paints looks fainter.
		primaryFillPaint.setColor(0xAA888888);
		secondaryFillPaint.setColor(0x44888888);
		primaryPaint.setColor(0xAA888888);
		secondaryPaint.setColor(0x44888888);
		axisTextPaint.setColor(context.getResources().getColor(Colors.colorText));
		axisTextPaint.setAntiAlias(true);
		axisTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, context.getResources().getDisplayMetrics()));
		labelTextPaint.setColor(context.getResources().getColor(Colors.colorText));
		labelTextPaint.setAntiAlias(true);
		labelTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, context.getResources().getDisplayMetrics()));
	} 
}
