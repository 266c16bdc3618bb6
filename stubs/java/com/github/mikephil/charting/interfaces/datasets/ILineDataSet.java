/*
 * Stand-in for MPAndroidChart's ILineDataSet (com.github.mikephil.charting, served by no registry):
 * one line of a LineChart.
 */
package com.github.mikephil.charting.interfaces.datasets;

public interface ILineDataSet {
}
