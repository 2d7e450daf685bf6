package com.lanvilor.deeplibrary.chart;

import static org.junit.Assert.assertArrayEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LineSeriesTest {

    @Test
    public void interpolateDrawsTheSplineThroughThePointsSortedByX() {
        Context context = RuntimeEnvironment.getApplication();
        LineSeries series = new LineSeries(context);
        series.addPoint(new LinePoint(context, 2, 1));
        series.addPoint(new LinePoint(context, 0, 0));
        series.addPoint(new LinePoint(context, 1, 0));

        series.interpolate(1);

        // approximate gives (fraction, x, y) per vertex; the natural spline through the three
        // points is 0.25x^3 - 0.25x on [0, 1], so one step between points lands at x 0.5 and 1.5.
        float[] path = series.getLinePath().approximate(0.01f);
        float[] xy = new float[path.length / 3 * 2];
        for (int i = 0; i < path.length / 3; i++) {
            xy[2 * i] = path[3 * i + 1];
            xy[2 * i + 1] = path[3 * i + 2];
        }
        assertArrayEquals(new float[] {0, 0, 0.5f, -0.09375f, 1, 0, 1.5f, 0.40625f, 2, 1}, xy, 1e-4f);
    }
}
