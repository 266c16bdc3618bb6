/*
 * Stand-in for MPAndroidChart's YAxis (com.github.mikephil.charting, served by no registry): a y
 * axis.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
