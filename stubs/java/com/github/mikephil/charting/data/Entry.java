/*
 * Stand-in for MPAndroidChart's Entry (com.github.mikephil.charting, served by no registry): one
 * point, x and y; not kept, since the stand-in charts draw nothing.
 */
package com.github.mikephil.charting.data;

public class Entry {
    public Entry(float x, float y) {
    }
}
