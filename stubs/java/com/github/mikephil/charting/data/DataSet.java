/*
 * Stand-in for MPAndroidChart's DataSet (com.github.mikephil.charting, served by no registry): the
 * entries of one data set and its colours (used in turn, from the first). The label and how values
 * are drawn are not kept, since the stand-in charts draw no labels or values.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

public abstract class DataSet<E extends Entry> {
    private final List<E> values;
    private int[] colors = {Color.rgb(140, 234, 255)};

    public DataSet(List<E> values, String label) {
        this.values = values;
    }

    public int getEntryCount() {
        return values.size();
    }

    public E getEntryForIndex(int index) {
        return values.get(index);
    }

    public void setColors(int... colors) {
        this.colors = colors;
    }

    public int getColor() {
        return colors[0];
    }

    public int getColor(int index) {
        return colors[index % colors.length];
    }

    public void setDrawValues(boolean enabled) {
    }
}
