/*
 * Draws the saved test scores as a bar chart, one bar per stored score in stored order.
 * onCreateView configures the chart's axes and decorations, then fills it from the session's
 * scoreList. The value formatter prints bar labels as whole numbers.
 */
package com.qualevik.vtne.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.qualevik.vtne.Constants;
import com.qualevik.vtne.R;
import com.qualevik.vtne.controller.CurrentSession;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ResultFragment extends BaseFragment {
    private View rootView;
    private BarChart barChart;
    /**
     * Rebuilt on every call to initViewWithData.
     */
    private ArrayList<BarEntry> barEntry;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void initViewWithData() {
        List<Integer> list = CurrentSession.getCI().getLocalData().scoreList;
        List<String> labelsName = new ArrayList<>();
        barEntry = new ArrayList<>();
        // With no scores the chart is left without data.
        if (list.size() != 0) {
            for (int i = 0; i < CurrentSession.getCI().getLocalData().scoreList.size(); i++) {
                // x is the position in the list and y the score, so scores [5, 8] give a bar at
                // x=0 with height 5 and one at x=1 with height 8.
                barEntry.add(new BarEntry(i, list.get(i)));
            }

            BarDataSet barDataSet = new BarDataSet(barEntry, "Test Score");
            BarData theData = new BarData(barDataSet);
            // getContext is non-null only while the fragment is attached; this runs from
            // onCreateView, when it is.
            barDataSet.setColor(getContext().getResources().getColor(R.color.colorPrimary));
            barDataSet.setValueTextSize(14);
            theData.setValueFormatter(new MyValueFormatter());
            barChart.setData(theData);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_result, container, false);
        barChart = rootView.findViewById(R.id.chart);
        barChart.setDrawGridBackground(false);
        barChart.getAxisLeft().setAxisMinimum(0);
        // The y range is fixed from 0 to QUESTIONS_IN_TEST, the number of questions in one test,
        // so bar heights stay comparable between visits.
        barChart.getAxisLeft().setAxisMaximum(Constants.QUESTIONS_IN_TEST);
        barChart.getXAxis().setDrawGridLines(false);
        barChart.getAxisRight().setDrawAxisLine(false);
        barChart.getAxisRight().setDrawLabels(false);
        barChart.getAxisRight().setDrawGridLines(false);
        barChart.getXAxis().setDrawLabels(false);
        Description description = new Description();
        // An empty description hides the chart's default description label.
        description.setText("");
        barChart.setDescription(description);
        barChart.setScaleEnabled(false);
        barChart.setDrawBorders(true);
        // Must run after barChart is bound above.
        initViewWithData();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public class MyValueFormatter implements IValueFormatter {

        private DecimalFormat mFormat;

        public MyValueFormatter() {
            // A value such as 7.0 prints as 7; values are rounded to whole numbers and grouped by
            // thousands, so 1234 becomes 1,234 in locales that use a comma separator.
            mFormat = new DecimalFormat("###,###,##0"); // whole numbers only
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex,
                                        ViewPortHandler viewPortHandler) {
            return mFormat.format(value);
        }


    }

}
