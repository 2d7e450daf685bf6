/*
 * Describes one chart point: its position, shape type, radius, active and highlighted flags,
 * label, name, gap and label height, plus the paints used to draw it. Both constructors call
 * applyDefaults first, so every point starts with a white 2dp anti-aliased stroke, an
 * accent-colored fill, a ring-colored ring paint and a 10sp dark text paint. The two-argument
 * constructor then places the point. Setters other than setName and setLabelHeight return the
 * point itself, so calls can be chained, as setPosition does with setX and setY.
 */
package com.lanvilor.deeplibrary.chart;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.util.TypedValue;

import com.lanvilor.deeplibrary.res.Colors;

public class LinePoint {
	
	public enum Type {
		CIRCLE, SQUARE, TRIANGLE
	}
	
	private float x = 0;
	private float y = 0; 
	private boolean active = false;
	/**
	 * The getters return the live paint objects, so changing a returned paint changes how this
	 * point is drawn, while the setters swap in a different object.
	 */
	private Paint strokePaint = new Paint();
	private Paint fillPaint = new Paint();
	private Paint textPaint = new Paint();
	private Type pointType = Type.CIRCLE;
	private float radius = 5; 
	private String label = ""; 
	private boolean highlighted = false; 
	private int gap = 20;
	private String mName="";
	
	public String getName() {
		return mName;
	}

	public void setName(String _name) {
		this.mName = _name;
	}

	private float mLabelHeight = 26;
	
	// 圆环
	private Paint ringPaint = new Paint();
	
	public void setLabelHeight(float muHeight) {
		this.mLabelHeight = muHeight;
	}

	public float getLabelHeight() {
		return mLabelHeight;
	}

	/**
	 * The ring paint has no setter, so callers restyle it through the instance returned here.
	 */
	public Paint getRingPaint() {
		return this.ringPaint;
	}

	public LinePoint( Context context){
		applyDefaults(context);
	}
	public LinePoint(Context context, float x, float y) {
		applyDefaults(context);
		setPosition(x, y);
	}

	public LinePoint setPosition(float x, float y) {
		setX(x);
		setY(y);
		return this;
	}

	/**
	 * Writes through the getters, so the defaults land on the paint objects created by the field
	 * initialisers.
	 */
	private void applyDefaults(Context context) {
		this.getStrokePaint().setColor(Color.WHITE);
		this.getStrokePaint().setStyle(Style.STROKE);
		this.getStrokePaint().setAntiAlias(true);
		//2dp
		this.getStrokePaint().setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, context.getResources().getDisplayMetrics()));

		this.getFillPaint().setColor(context.getResources().getColor(Colors.colorAccent));

		//圆环颜色
		this.ringPaint.setColor(context.getResources().getColor(Colors.colorRing));
		this.ringPaint.setAntiAlias(true);

		this.getTextPaint().setColor(0xCC444444);

		this.getTextPaint().setAntiAlias(true);
		this.getTextPaint().setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,10, context.getResources().getDisplayMetrics()));
	}

	public float getX() {
		return x;
	}

	public LinePoint setX(float x) {
		this.x = x;
		return this;
	}

	public float getY() {
		return y;
	}

	public LinePoint setY(float y) {
		this.y = y;
		return this;
	}

	


	/**
	 * Only the coordinates are printed, so two points with the same x and y but different styles
	 * look the same in logs.
	 */
	@Override
	public String toString() {
		return "x= " + x + ", y= " + y;
	}

	public boolean isActive() {
		return active;
	}

	public LinePoint setActive(boolean active) {
		this.active = active;
		return this;
	}

	public Paint getStrokePaint() {
		return strokePaint;
	}

	public LinePoint setStrokePaint(Paint strokePaint) {
		this.strokePaint = strokePaint;
		return this;
	}

	public Paint getFillPaint() {
		return fillPaint;
	}

	public LinePoint setFillPaint(Paint fillPaint) {
		this.fillPaint = fillPaint;
		return this;
	}

	public Paint getTextPaint() {
		return textPaint;
	}

	public LinePoint setTextPaint(Paint textPaint) {
		this.textPaint = textPaint;
		return this;
	}

	public Type getPointType() {
		return pointType;
	}

	public LinePoint setPointType(Type pointType) {
		this.pointType = pointType;
		return this;
	}

	public float getRadius() {
		return radius;
	}

	public LinePoint setRadius(float radius) {
		this.radius = radius;
		return this;
	}

	public String getLabel() {
		return label;
	}

	public LinePoint setLabel(String label) {
		this.label = label;
		return this;
	}

	public boolean isHighlighted() {
		return highlighted;
	}

	public LinePoint setHighlighted(boolean highlighted) {
		this.highlighted = highlighted;
		return this;
	}

	public int getGap() {
		return gap;
	}

	public LinePoint setGap(int gap) {
		this.gap = gap;
		return this;
	}
	
	
}
