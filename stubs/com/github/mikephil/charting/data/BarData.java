/*
 * Stand-in for the MPAndroidChart 3.0 API (no registry here serves it): the data sets a bar
 * chart draws, and the formatter of their value labels.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.Arrays;
import java.util.List;

public class BarData {
    private final List<BarDataSet> dataSets;
    private IValueFormatter valueFormatter = new IValueFormatter() {
        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            return String.valueOf(value);
        }
    };

    public BarData(BarDataSet... dataSets) {
        this.dataSets = Arrays.asList(dataSets);
    }

    public void setValueFormatter(IValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public List<BarDataSet> getDataSets() {
        return dataSets;
    }

    public IValueFormatter getValueFormatter() {
        return valueFormatter;
    }
}
