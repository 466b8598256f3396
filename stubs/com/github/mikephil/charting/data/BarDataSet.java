/*
 * Stand-in for the MPAndroidChart 3.0 API (no registry here serves it): a labelled series of
 * bars with their colour and value text size (in dp).
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

public class BarDataSet {
    private final List<BarEntry> values;
    private final String label;
    private int color = Color.rgb(140, 234, 255);
    private float valueTextSize = 9f;

    public BarDataSet(List<BarEntry> values, String label) {
        this.values = values;
        this.label = label;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public List<BarEntry> getValues() {
        return values;
    }

    public String getLabel() {
        return label;
    }

    public int getColor() {
        return color;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }
}
