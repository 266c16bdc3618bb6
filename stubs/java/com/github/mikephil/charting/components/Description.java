/*
 * Stand-in for MPAndroidChart's Description (com.github.mikephil.charting, served by no registry):
 * a chart's description text.
 */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
