/*
 * Stand-in for MPAndroidChart's PieData (com.github.mikephil.charting, served by no registry): the
 * data set of a PieChart.
 */
package com.github.mikephil.charting.data;

import java.util.Collections;

public class PieData extends ChartData<PieDataSet> {
    public PieData(PieDataSet dataSet) {
        super(Collections.singletonList(dataSet));
    }
}
