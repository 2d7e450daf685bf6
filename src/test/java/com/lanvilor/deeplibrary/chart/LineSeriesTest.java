/*
 * Robolectric tests of the chart library's LineSeries and LineChartView. The first test builds two
 * series on a chart, runs the point animation until a point is highlighted, then draws onto a
 * Canvas subclass that records the paint of each path it is given. The second adds points out of x
 * order and checks the spline vertices that interpolate produces. The third removes the only point
 * and checks that the series and both of its paths are empty.
 */
package com.lanvilor.deeplibrary.chart;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LineSeriesTest {

    /** The README's example: both series are drawn, and the first one's points are highlighted in turn. */
    @Test
    public void theReadmesChartDrawsItsTwoSeries() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        LineSeries income = new LineSeries(context).setLineColor(Color.BLUE);
        income.addPoint(new LinePoint(context, 0, 120)).addPoint(new LinePoint(context, 100, 40))
                .addPoint(new LinePoint(context, 200, 80));
        LineSeries spend = new LineSeries(context).setLineColor(Color.RED);
        spend.addPoint(new LinePoint(context, 0, 60)).addPoint(new LinePoint(context, 200, 100)).setFilled(true);
        LineChartView chart = new LineChartView(context);
        chart.addLine(income);
        chart.addLine(spend);
        chart.startPointAnimation();
        // Polls for at most 100 times 10 ms, about one second, for the animation to highlight the
        // income series' second point.
        for (int i = 0; i < 100 && !income.getPoint(1).isHighlighted(); i++) {
            Thread.sleep(10);
        }
        chart.stopPointAnimation();
        // Even once the animation has stopped, the highlighted point must still be active.
        assertTrue(income.getPoint(1).isActive());

        List<Paint> paths = new ArrayList<>();
        // Only drawPath is overridden, so the list holds one paint per path drawn, in order.
        chart.draw(new Canvas() {
            @Override
            public void drawPath(Path path, Paint paint) {
                paths.add(paint);
            }
        });
        // Income is not filled and draws only its line; spend draws its fill first and then its
        // line over it.
        assertEquals(Arrays.asList(income.getLinePaint(), spend.getFillPaint(), spend.getLinePaint()), paths);
    }

    @Test
    public void interpolateDrawsTheSplineThroughThePointsSortedByX() {
        Context context = RuntimeEnvironment.getApplication();
        LineSeries series = new LineSeries(context);
        series.addPoint(new LinePoint(context, 2, 1));
        series.addPoint(new LinePoint(context, 0, 0));
        // The points are added with x values 2, 0, 1, so the spline must sort them by x first.
        series.addPoint(new LinePoint(context, 1, 0));

        // One step between neighbouring points, which adds a vertex at each midpoint.
        series.interpolate(1);

        // approximate gives (fraction, x, y) per vertex; the natural spline through the three
        // points is 0.25x^3 - 0.25x on [0, 1], so one step between points lands at x 0.5 and 1.5.
        float[] path = series.getLinePath().approximate(0.01f);
        // approximate returns triples of (fraction, x, y), so the loop keeps entries 1 and 2 of
        // each triple; for example, 15 floats become 10.
        float[] xy = new float[path.length / 3 * 2];
        for (int i = 0; i < path.length / 3; i++) {
            xy[2 * i] = path[3 * i + 1];
            xy[2 * i + 1] = path[3 * i + 2];
        }
        // At x 0.5 the spline gives 0.25 × 0.125 − 0.25 × 0.5 = −0.09375; the tolerance is 1e-4.
        assertArrayEquals(new float[] {0, 0, 0.5f, -0.09375f, 1, 0, 1.5f, 0.40625f, 2, 1}, xy, 1e-4f);
    }

    @Test
    public void theLastPointRemovedLeavesAnEmptySeries() {
        Context context = RuntimeEnvironment.getApplication();
        LinePoint point = new LinePoint(context, 0, 10);
        // Filled, so the removal has to clear the fill path as well as the line path.
        LineSeries series = new LineSeries(context).addPoint(point).setFilled(true);

        series.removePoint(point);

        assertEquals(0, series.getPointCount());
        assertTrue(series.getLinePath().isEmpty());
        assertTrue(series.getFillPath().isEmpty());
    }
}
