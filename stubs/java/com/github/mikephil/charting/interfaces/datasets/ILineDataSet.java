/*
 * Stand-in for MPAndroidChart's ILineDataSet (com.github.mikephil.charting, served by no registry):
 * one line of a LineChart, its points and colour.
 */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface ILineDataSet {
    int getEntryCount();

    Entry getEntryForIndex(int index);

    int getColor();
}
