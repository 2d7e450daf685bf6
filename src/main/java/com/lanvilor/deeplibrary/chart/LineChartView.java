package com.lanvilor.deeplibrary.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.lanvilor.deeplibrary.utils.DpUtils;

import java.util.ArrayList;

/**
 * Draws its line series (fill, line, then points) in view pixels, shifted by the style's
 * paddings. PointAnimator moves the highlighted point of the first series while isAnimotion
 * (startPointAnimation to stopPointAnimation).
 */
public class LineChartView extends View {

	ArrayList<LineSeries> mLines = new ArrayList<LineSeries>();
	boolean isAnimotion = false;
	int pointShowNum = 1;
	float neiRadius;
	private ChartStyle style;

	public LineChartView(Context context) {
		this(context, null);
	}

	public LineChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		style = new ChartStyle(context);
		neiRadius = DpUtils.toPx(context, 6.0f);
	}

	/** Adds a series to draw, after those added before. */
	public void addLine(LineSeries line) {
		mLines.add(line);
		postInvalidate();
	}

	/** Starts cycling the highlighted point of the first series (a PointAnimator thread). */
	public void startPointAnimation() {
		if (!isAnimotion) {
			isAnimotion = true;
			new Thread(new PointAnimator(this)).start();
		}
	}

	/** Stops the highlight after the animator's current step. */
	public void stopPointAnimation() {
		isAnimotion = false;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.save();
		canvas.translate(style.paddingLeft, style.paddingTop);
		for (LineSeries series : mLines) {
			if (series.isFilled()) {
				canvas.drawPath(series.getFillPath(), series.getFillPaint());
			}
			canvas.drawPath(series.getLinePath(), series.getLinePaint());
			for (LinePoint point : series.getPoints()) {
				if (point.isHighlighted()) {
					canvas.drawCircle(point.getX(), point.getY(), point.getRadius() + point.getGap() / 2, point.getRingPaint());
				}
				canvas.drawCircle(point.getX(), point.getY(), point.getRadius(), point.getFillPaint());
				canvas.drawCircle(point.getX(), point.getY(), point.getRadius(), point.getStrokePaint());
				if (point.isActive()) {
					canvas.drawText(point.getLabel(), point.getX(), point.getY() - point.getLabelHeight(), point.getTextPaint());
				}
			}
		}
		canvas.restore();
	}
}
