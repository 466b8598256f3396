/*
 * Stand-in for the MPAndroidChart 3.0 API (no registry here serves it): the chart's drawing
 * area, handed to value formatters. Charts here are not zoomed or moved, so it holds nothing.
 */
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
