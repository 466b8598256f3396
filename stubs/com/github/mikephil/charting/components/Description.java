/*
 * Stand-in for the MPAndroidChart 3.0 API (no registry here serves it): the text drawn in a
 * chart's lower right corner.
 */
package com.github.mikephil.charting.components;

public class Description {
    private String text = "Description Label";

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
