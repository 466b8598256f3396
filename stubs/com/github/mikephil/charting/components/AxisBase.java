/*
 * Stand-in for the MPAndroidChart 3.0 API (no registry here serves it): one axis of a chart:
 * its range and which of its parts are drawn.
 */
package com.github.mikephil.charting.components;

public class AxisBase {
    private float axisMinimum = 0;
    private float axisMaximum = Float.NaN;
    private boolean drawGridLines = true;
    private boolean drawAxisLine = true;
    private boolean drawLabels = true;

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }

    /** Unset, the chart scales to its largest value. */
    public void setAxisMaximum(float max) {
        axisMaximum = max;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }
}
