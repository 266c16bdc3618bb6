/*
 * Stand-in for MPAndroidChart's PercentFormatter (com.github.mikephil.charting, served by no
 * registry): would show a value as a percentage; the stand-in charts show no values.
 */
package com.github.mikephil.charting.formatter;

public class PercentFormatter implements IValueFormatter {
}
