/*
 * Stand-in for MPAndroidChart's IValueFormatter (com.github.mikephil.charting, served by no
 * registry): what would turn an entry's value into the text shown beside it; the stand-in charts
 * show no values.
 */
package com.github.mikephil.charting.formatter;

public interface IValueFormatter {
}
