/*
 * Stand-in for MPAndroidChart's ChartData (com.github.mikephil.charting, served by no registry):
 * the data sets a chart is given. They and the settings of how values are drawn are not kept, since
 * the stand-in charts draw nothing.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.IValueFormatter;

public abstract class ChartData<S> {
    public void setDrawValues(boolean enabled) {
    }

    public void setValueFormatter(IValueFormatter formatter) {
    }

    public void setValueTextSize(float size) {
    }

    public void setValueTextColor(int color) {
    }
}
