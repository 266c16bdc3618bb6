/*
 * Stand-in for MPAndroidChart's PieEntry (com.github.mikephil.charting, served by no registry): one
 * slice, its value (kept as y); the label is not kept, since the stand-in pie draws no labels.
 */
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {
    public PieEntry(float value, String label) {
        super(0f, value);
    }
}
