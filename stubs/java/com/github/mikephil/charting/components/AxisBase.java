/*
 * Stand-in for MPAndroidChart's AxisBase (com.github.mikephil.charting, served by no registry): an
 * axis; it keeps its value formatter. Its range and look change nothing, since the stand-in draws
 * no axes.
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public abstract class AxisBase extends ComponentBase {
    private IAxisValueFormatter valueFormatter;

    public void setValueFormatter(IAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public IAxisValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setAxisMinimum(float min) {
    }

    public void setDrawGridLines(boolean enabled) {
    }

    public void setDrawLabels(boolean enabled) {
    }

    public void setGranularityEnabled(boolean enabled) {
    }

    public void setLabelCount(int count, boolean force) {
    }

    public void setAxisLineColor(int color) {
    }
}
