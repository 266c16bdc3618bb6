package com.aldevan.supercard.views;

import android.content.Context;

import com.aldevan.supercard.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/**
 * The bubble a chart shows over a tapped value (layout custom_marker_view), tied to its chart by
 * setChartView. The callers hand over the chart's x-axis formatter (or null); nothing reads it.
 */
public class MyMarkerView extends MarkerView {

    public MyMarkerView(Context context, IAxisValueFormatter xAxisValueFormatter) {
        super(context, R.layout.custom_marker_view);
    }
}
