/*
 * Stand-in for MPAndroidChart's DataSet (com.github.mikephil.charting, served by no registry): the
 * entries and label of one data set. They, its colours and how values are drawn are not kept, since
 * the stand-in charts draw nothing.
 */
package com.github.mikephil.charting.data;

import java.util.List;

public abstract class DataSet<E extends Entry> {
    public DataSet(List<E> values, String label) {
    }

    public void setColors(int... colors) {
    }

    public void setDrawValues(boolean enabled) {
    }
}
