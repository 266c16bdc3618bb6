/*
 * Stand-in for MPAndroidChart's IValueFormatter (com.github.mikephil.charting, served by no
 * registry): turns an entry's value into the text shown beside it.
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;

public interface IValueFormatter {
    String getFormattedValue(float value, Entry entry);
}
