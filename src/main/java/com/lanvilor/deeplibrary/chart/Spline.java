package com.lanvilor.deeplibrary.chart;

/**
 * Natural cubic spline through points sorted by x: it passes through every point, and its second
 * derivative is 0 at both ends.
 */
class Spline {
	private final double[] x;
	private final double[] y;
	/** second derivatives at the points */
	private final double[] m;

	Spline(double[] x, double[] y) {
		this.x = x;
		this.y = y;
		int n = x.length;
		m = new double[n];
		if (n < 3) {
			return;
		}
		// Tridiagonal system for the inner second derivatives, solved by forward elimination and
		// back substitution.
		double[] diag = new double[n];
		double[] rhs = new double[n];
		for (int i = 1; i < n - 1; i++) {
			double h0 = x[i] - x[i - 1];
			double h1 = x[i + 1] - x[i];
			diag[i] = 2 * (h0 + h1);
			rhs[i] = 6 * ((y[i + 1] - y[i]) / h1 - (y[i] - y[i - 1]) / h0);
			if (i > 1) {
				double factor = h0 / diag[i - 1];
				diag[i] -= factor * h0;
				rhs[i] -= factor * rhs[i - 1];
			}
		}
		for (int i = n - 2; i >= 1; i--) {
			double h1 = x[i + 1] - x[i];
			m[i] = (rhs[i] - (i < n - 2 ? h1 * m[i + 1] : 0)) / diag[i];
		}
	}

	/**
	 * The spline's value at t; outside the points' range the end segment is extended.
	 */
	double valueAt(double t) {
		int n = x.length;
		if (n == 1) {
			return y[0];
		}
		int i = 0;
		while (i < n - 2 && t > x[i + 1]) {
			i++;
		}
		double h = x[i + 1] - x[i];
		double a = (x[i + 1] - t) / h;
		double b = (t - x[i]) / h;
		return a * y[i] + b * y[i + 1] + ((a * a * a - a) * m[i] + (b * b * b - b) * m[i + 1]) * h * h / 6;
	}
}
