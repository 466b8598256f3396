/*
 * Stand-in for the MPAndroidChart 3.0 API (no registry here serves it): a bar chart that draws
 * one bar per entry, scaled between the left axis's minimum and maximum, each labelled through
 * the data's value formatter, with the data sets' labels below. It neither zooms nor scrolls.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Extends View directly and draws everything in its own onDraw, unlike MPAndroidChart's BarChart,
 * which extends BarLineChartBase and leaves drawing, touch handling and animation to renderers and
 * handlers.
 */
public class BarChart extends View {
    private final AxisBase axisLeft = new AxisBase();
    private final AxisBase axisRight = new AxisBase();
    private final AxisBase xAxis = new AxisBase();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Description description = new Description();
    private BarData data;
    private boolean drawGridBackground = true;
    private boolean drawBorders = false;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AxisBase getAxisLeft() {
        return axisLeft;
    }

    public AxisBase getAxisRight() {
        return axisRight;
    }

    public AxisBase getXAxis() {
        return xAxis;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    /** Touch zoom is not supported, so there is nothing to turn off. */
    public void setScaleEnabled(boolean enabled) {
    }

    /**
     * This only stores the data and redraws. In MPAndroidChart, setData also calls
     * notifyDataSetChanged, which recalculates the axis ranges and offsets from the new data.
     */
    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    public BarData getData() {
        return data;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        float textSize = 12 * density;
        paint.setTextSize(textSize);
        RectF content = new RectF(getPaddingLeft() + 3 * textSize, getPaddingTop() + 2 * textSize,
                getWidth() - getPaddingRight() - textSize, getHeight() - getPaddingBottom() - 2 * textSize);
        if (data == null) {
            paint.setColor(Color.DKGRAY);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", content.centerX(), content.centerY(), paint);
            return;
        }
        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, paint);
        }
        float min = axisLeft.getAxisMinimum();
        float max = axisLeft.getAxisMaximum();
        int count = 0;
        for (BarDataSet set : data.getDataSets()) {
            for (BarEntry entry : set.getValues()) {
                count = Math.max(count, (int) entry.getX() + 1);
                if (Float.isNaN(axisLeft.getAxisMaximum())) {
                    max = Float.isNaN(max) ? entry.getY() : Math.max(max, entry.getY());
                }
            }
        }
        float range = max > min ? max - min : 1;
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.RIGHT);
        for (int i = 0; i <= 5; i++) {
            float y = content.bottom - content.height() * i / 5;
            if (axisLeft.isDrawGridLinesEnabled()) {
                canvas.drawLine(content.left, y, content.right, y, paint);
            }
            if (axisLeft.isDrawLabelsEnabled()) {
                canvas.drawText(String.valueOf(Math.round(min + range * i / 5)), content.left - textSize / 3, y, paint);
            }
        }
        if (axisLeft.isDrawAxisLineEnabled()) {
            canvas.drawLine(content.left, content.top, content.left, content.bottom, paint);
        }
        if (axisRight.isDrawAxisLineEnabled()) {
            canvas.drawLine(content.right, content.top, content.right, content.bottom, paint);
        }
        if (xAxis.isDrawAxisLineEnabled()) {
            canvas.drawLine(content.left, content.bottom, content.right, content.bottom, paint);
        }
        float slot = content.width() / Math.max(count, 1);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int index = 0; index < data.getDataSets().size(); index++) {
            BarDataSet set = data.getDataSets().get(index);
            for (BarEntry entry : set.getValues()) {
                float left = content.left + slot * entry.getX() + slot * 0.15f;
                float value = Math.max(min, Math.min(max, entry.getY()));
                float top = content.bottom - content.height() * (value - min) / range;
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getColor());
                canvas.drawRect(left, top, left + slot * 0.7f, content.bottom, paint);
                paint.setColor(Color.BLACK);
                paint.setTextSize(set.getValueTextSize() * density);
                canvas.drawText(data.getValueFormatter().getFormattedValue(entry.getY(), entry, index, viewPortHandler),
                        left + slot * 0.35f, top - textSize / 3, paint);
            }
            paint.setTextSize(textSize);
            paint.setTextAlign(Paint.Align.LEFT);
            paint.setColor(set.getColor());
            canvas.drawText(set.getLabel(), content.left + index * content.width() / 2, getHeight() - getPaddingBottom() - textSize / 2, paint);
            paint.setTextAlign(Paint.Align.CENTER);
        }
        paint.setColor(Color.DKGRAY);
        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(content, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(description.getText(), content.right, getHeight() - getPaddingBottom() - textSize / 2, paint);
    }
}
