// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting, not served): the line chart view. It draws nothing; it holds the data, axes,
// legend, marker and settings it is given, and reports its data's ranges.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * Holds the chart's data and settings but never draws them and handles no touch, unlike the
 * library's chart, which renders the lines and acts on these settings.
 */
public class LineChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Legend legend = new Legend();
    private final SparseArray<Paint> paints = new SparseArray<>();
    private LineData data;
    private Description description = new Description();
    private String noDataText = "No chart data available.";
    private IMarker marker;
    private OnChartValueSelectedListener listener;
    private boolean touchEnabled = true;
    private boolean doubleTapToZoom = true;
    private boolean drawBorders;
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private boolean drawGridBackground;
    private boolean highlightPerDrag = true;
    private boolean pinchZoom;
    private float dragDecelerationFrictionCoef = 0.9f;
    private int animationX;
    private int animationY;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(LineData data) {
        this.data = data;
    }

    public LineData getData() {
        return data;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public String getNoDataText() {
        return noDataText;
    }

    public void setPaint(Paint paint, int which) {
        paints.put(which, paint);
    }

    public void setMarker(IMarker marker) {
        this.marker = marker;
    }

    public IMarker getMarker() {
        return marker;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    public OnChartValueSelectedListener getOnChartValueSelectedListener() {
        return listener;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoom = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    public void setDragDecelerationFrictionCoef(float coef) {
        dragDecelerationFrictionCoef = coef;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        highlightPerDrag = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    /**
     * Only stores the duration and asks for a redraw, whereas the library animates the drawn lines
     * along x.
     */
    public void animateX(int durationMillis) {
        animationX = durationMillis;
        invalidate();
    }

    public void animateY(int durationMillis) {
        animationY = durationMillis;
        invalidate();
    }

    /**
     * Uses the set minimum or the data minimum and ignores spaceMin, while the library's axis
     * minimum, when none is set, also subtracts spaceMin.
     */
    public float getXChartMin() {
        return xAxis.getAxisMinimum(data == null ? 0 : data.getXMin());
    }

    public float getXChartMax() {
        return xAxis.getAxisMaximum(data == null ? 0 : data.getXMax());
    }

    public float getYChartMin() {
        return Math.min(axisLeft.getAxisMinimum(data == null ? 0 : data.getYMin()), axisRight.getAxisMinimum(data == null ? 0 : data.getYMin()));
    }

    public float getYChartMax() {
        return Math.max(axisLeft.getAxisMaximum(data == null ? 0 : data.getYMax()), axisRight.getAxisMaximum(data == null ? 0 : data.getYMax()));
    }

    /** Nothing is zoomed: the whole x range is visible. */
    public float getLowestVisibleX() {
        return getXChartMin();
    }

    public float getHighestVisibleX() {
        return getXChartMax();
    }
}
