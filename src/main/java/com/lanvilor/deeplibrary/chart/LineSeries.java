/*
 * Turns a chart line's points into a stroke path, and optionally a closed fill path, which the
 * view reads through the package-private path getters. Each change to the point list or to the
 * filled flag calls rebuildPath, which joins the points with straight segments in list order.
 * interpolate rebuilds the line path through a Spline instead, and any later point change
 * overwrites that smooth path. The constructor gives the paints theme defaults, and the color,
 * width and path-effect setters change those paints in place.
 */
package com.lanvilor.deeplibrary.chart;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.lanvilor.deeplibrary.res.Colors;
import com.lanvilor.deeplibrary.utils.DpUtils;

import java.util.ArrayList;

/**
 * An ordered list of points plus cached line and fill paths.
 */
public class LineSeries {
	/**
	 * getPoints hands out this list itself, so edits made through it do not rebuild the paths
	 * until setPoints or another rebuilding method runs.
	 */
	private ArrayList<LinePoint> points = new ArrayList<LinePoint>();
	private Paint linePaint;
	private Path linePath = new Path();
	private boolean filled = false;
	private Path fillPath = new Path();
	private Paint fillPaint;
	private String name="Default";
	/**
	 * Kept from the constructor's context so setLineWidth can convert dp to pixels later without
	 * needing a context.
	 */
	private DisplayMetrics displayMetrics;
	
	public String getName() {
		return name;
	}

	public void setName(String _name) {
		this.name = _name;
	} 
	
	public ArrayList<LinePoint> getPoints() {
		return points;
	}

	public LineSeries( Context context ) {
		applyDefaults(context);
	}
	
	private void applyDefaults(Context context) {
		if (linePaint == null) {
			linePaint = new Paint();
			linePaint.setColor(context.getResources().getColor(Colors.colorAccent));
			linePaint.setShadowLayer(DpUtils.toPx(context, 3.0f), 0, DpUtils.toPx(context, 2.0f), context.getResources().getColor(Colors.colorShadow));
			linePaint.setStyle(Style.STROKE);
			linePaint.setStrokeWidth(DpUtils.toPx(context, 2.0f));
			linePaint.setAntiAlias(true);
		}
		
		if (fillPaint == null) {
			fillPaint = new Paint();
			fillPaint.setColor(0x440099CC);
			fillPaint.setStyle(Style.FILL);
		}
		
		displayMetrics = context.getResources().getDisplayMetrics();
	}

	/**
	 * An empty list leaves both paths empty, so the last point can be removed from a series.
	 */
	private void rebuildPath() {
		linePath.reset();
		if (points.isEmpty()) {
			fillPath.reset();
			return;
		}
		linePath.moveTo(points.get(0).getX(), points.get(0).getY());
		for (int i=1;i < points.size();i++) {
			linePath.lineTo(points.get(i).getX(), points.get(i).getY());
		}
		if (filled) {
			// The fill path copies the line, drops to y 0 under the last point, returns to y 0
			// under the first point and closes, which encloses the area between the line and y 0.
			fillPath = new Path(linePath);
			fillPath.lineTo(points.get(points.size()-1).getX(), 0);
			fillPath.lineTo(points.get(0).getX(), 0);
			fillPath.close();
		}
	}

	/**
	 * Needs at least one point, because points.get(0) throws on an empty list. Between each pair
	 * of neighbouring points it adds steps evenly spaced x values and takes each y from the
	 * spline, then ends exactly on the next real point. For example, x 0 and 10 with steps 4 give
	 * xDiff 2 and samples at 2, 4, 6 and 8.
	 */
	public LineSeries interpolate(int steps) {

		double[] x = new double[points.size()];
		double[] y = new double[points.size()];
		
		for (int i=0;i < points.size();i++) {
			x[i] = points.get(i).getX();
			y[i] = points.get(i).getY();
		}
		
		linePath.reset();
		linePath.moveTo(points.get(0).getX(), points.get(0).getY());
		Spline spline = new Spline(x, y);
		for (int i=0;i < points.size()-1;i++) {
			double xDiff = (x[i+1]-x[i]) / (steps + 1);
			for (int j=1;j<=steps;j++) {
				double nx = x[i] + j*xDiff;
				double ny = spline.valueAt(nx);
				linePath.lineTo((float)nx, (float)ny);
			}
			linePath.lineTo((float)x[i+1],(float)y[i+1]);
		}

		if (filled) {
			fillPath = new Path(linePath);
			fillPath.lineTo(points.get(points.size()-1).getX(), 0);
			fillPath.lineTo(points.get(0).getX(), 0);
			fillPath.close();
		}
		
		return this;
	}
	
	
	
	Path getLinePath() {
		return linePath;
	}
	
	Path getFillPath() {
		return fillPath;
	}

	public LineSeries setPoints(ArrayList<LinePoint> points) {
		this.points = points;
		rebuildPath();
		return this;
	}

	/**
	 * Inserts before the first point whose x is strictly larger, so a sorted list stays sorted,
	 * and a point whose x is already present goes after the existing ones.
	 */
	public LineSeries addPoint(LinePoint point) {
		for (int i=0;i < points.size();i++) {
			LinePoint p2 = points.get(i);
			if (point.getX() < p2.getX()) {
				points.add(i, point);
				rebuildPath();
				return this;
			}
		}

		points.add(point);
		rebuildPath();
		return this;
	}
	
	public LineSeries removePoint( LinePoint point ) {
		points.remove(point);
		rebuildPath();
		return this;
	}

	public LinePoint getPoint(int index) {
		return points.get(index);
	}
	
	public LinePoint findPoint(float x, float y) {
		for (int i=0;i < points.size();i++) {
			LinePoint point = points.get(i);
			if (point.getX() == x && point.getY() == y) return point;
		}
		return null;
	}

	public int getPointCount() {
		return points.size();
	}

	public Paint getLinePaint() {
		return linePaint;
	}

	public LineSeries setLinePaint(Paint linePaint) {
		this.linePaint = linePaint;
		return this;
	}

	public LineSeries setFilled(boolean filled) {
		this.filled = filled;
		rebuildPath();
		return this;
	}
	
	public boolean isFilled() {
		return filled;
	}

	public Paint getFillPaint() {
		return fillPaint;
	}
	
	public LineSeries setFillPaint(Paint fillPaint) {
		this.fillPaint = fillPaint;
		return this;
	}

	public LineSeries setLineColor( int color ) {
		getLinePaint().setColor(color);
		return this;
	}
	
	public LineSeries setFillColor(int color) {
		fillPaint.setColor(color);
		return this;
	}
	
	public LineSeries setPathEffect(PathEffect effect) {
		linePaint.setPathEffect(effect);
		return this;
	}

	public LineSeries setLineWidth(float width) {
		linePaint.setStrokeWidth( TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, displayMetrics));
		return this;
	}
	
	/**
	 * Gaussian elimination with partial pivoting on an augmented matrix of n rows and n+1 columns,
	 * changing A in place. It throws RuntimeException if a pivot below 1E-15 in magnitude remains
	 * after the row swap.
	 */
	private static double[] solveLinearSystem(double[][] A) {
		double x[] = new double[A.length];
		int[] pseudorow = new int[A.length];

		for (int i = 0; i < pseudorow.length; i++)
			pseudorow[i] = i;

		// Create an upper triangle matrix
		for (int row = 0; row < A.length; row++) {
			// Find maximum row entry
			int maxpos = row;
			for (int i = row + 1; i < A.length; i++)
				if (Math.abs(A[maxpos][row]) < Math.abs(A[i][row]))
					maxpos = i;
			// Swap rows
			if (maxpos != row) {
				int temp = pseudorow[row];
				pseudorow[row] = pseudorow[maxpos];
				pseudorow[maxpos] = temp;
				for (int i = 0; i < A[0].length; i++) {
					double swap = A[row][i];
					A[row][i] = A[maxpos][i];
					A[maxpos][i] = swap;
				}
			}
			if (Math.abs(A[row][row]) < 1E-15) {
				throw new RuntimeException("Singularity detected");
			}
			// process elements
			for (int row2 = row + 1; row2 < A.length; row2++) {
				double slavefactor = A[row2][row] / A[row][row];
				for (int i = row; i < A[0].length; i++) {
					A[row2][i] = A[row2][i] - A[row][i] * slavefactor;
				}
			}
		}

		// calculate x
		for (int row = x.length - 1; row >= 0; row--) {
			x[row] = A[row][A.length];
			for (int i = row + 1; i < A.length; i++)
				x[row] = x[row] - x[i] * A[row][i];
			x[row] = x[row] / A[row][row];
		}

		double[] ret = new double[x.length];
		for (int i = 0; i < pseudorow.length; i++)
			ret[pseudorow[i]] = x[i];
		return x;
	}

	/**
	 * Fits a polynomial of the given degree exactly through degree+1 consecutive samples and
	 * evaluates it at inputX. The loop moves the window by degree while its end is still below
	 * inputX. For example, 5 samples at x 0 to 4, degree 2 and inputX 3 give a bound of 2 and
	 * xindex 2, so the fit uses samples 2, 3 and 4.
	 */
	public static float polyFitValue(float[] x, float[] y, double inputX, int degree) {
		// find the segment whose end lies at or past inputX
		int xindex;
		int testdegree = degree;
		for (xindex = 0; xindex < x.length - (testdegree + 1 + (x.length - 1) % testdegree) && x[xindex + testdegree] < inputX; xindex += testdegree) {
		}

		// fill coefficient matrix
		double[][] A = new double[testdegree + 1][testdegree + 2];
		for (int i = 0; i < testdegree + 1; i++) {
			for (int j = 0; j < testdegree; j++) {
				// Row i holds the powers of x from degree down to 1, then 1 for the constant term,
				// then y as the right-hand side.
				A[i][j] = Math.pow(x[xindex + i], testdegree - j);
			}
			A[i][testdegree] = 1;
			A[i][testdegree + 1] = y[xindex + i];
		}

		// solve
		double[] coeff = solveLinearSystem(A);

		// evaluate the polynomial
		double result = 0;
		for (int i = 0; i < coeff.length; i++)
			result += coeff[i] * Math.pow(inputX, testdegree - i);

		return (float) result;
	}
}
