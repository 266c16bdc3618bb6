/*
 * Stand-in for MPAndroidChart's DataSet (com.github.mikephil.charting, served by no registry): the
 * entries and label of one data set. Its colours and how values are drawn change nothing, since the
 * stand-in charts draw nothing.
 */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<E extends Entry> {
    private final List<E> values;
    private final String label;

    public DataSet(List<E> values, String label) {
        this.values = values == null ? new ArrayList<E>() : values;
        this.label = label;
    }

    public List<E> getValues() {
        return values;
    }

    public String getLabel() {
        return label;
    }

    public void setColors(int... colors) {
    }

    public void setDrawValues(boolean enabled) {
    }
}
