/*
 * Stand-in for MPAndroidChart's ILineDataSet (com.github.mikephil.charting, served by no registry):
 * one line of a LineChart.
 */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

public interface ILineDataSet {
    String getLabel();

    List<Entry> getValues();
}
