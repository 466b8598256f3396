/*
 * Stand-in for the MPAndroidChart 3.0 API (no registry here serves it): one bar's x, y value.
 */
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    public BarEntry(float x, float y) {
        super(x, y);
    }
}
