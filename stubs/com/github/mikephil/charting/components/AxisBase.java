// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting, not served): an axis's range and look, as given.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase extends ComponentBase {
    protected boolean drawLabels = true;
    protected boolean drawGridLines = true;
    protected boolean drawAxisLine = true;
    protected int gridColor = 0xff808080;
    protected float spaceMin;
    protected float granularity = 1f;
    protected int labelCount = 6;
    protected boolean forceLabels;
    protected ValueFormatter valueFormatter;
    protected Float axisMinimum;
    protected Float axisMaximum;
    protected float[] gridDash;

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        gridDash = new float[] {lineLength, spaceLength, phase};
    }

    public void setSpaceMin(float space) {
        spaceMin = space;
    }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    /**
     * Stores the count as given and keeps any earlier force flag, while the library clamps the
     * count to 2–25 and turns forcing off.
     */
    public void setLabelCount(int count) {
        labelCount = count;
    }

    public void setLabelCount(int count, boolean force) {
        labelCount = count;
        forceLabels = force;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    /**
     * Gives null until a formatter is set, whereas the library then returns its default axis
     * formatter.
     */
    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        axisMaximum = max;
    }

    /** The minimum set on the axis, or the given data minimum. */
    public float getAxisMinimum(float dataMin) {
        return axisMinimum != null ? axisMinimum : dataMin;
    }

    public float getAxisMaximum(float dataMax) {
        return axisMaximum != null ? axisMaximum : dataMax;
    }
}
