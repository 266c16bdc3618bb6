/*
 * Stand-in for MPAndroidChart's XAxis (com.github.mikephil.charting, served by no registry): the x
 * axis.
 */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition {
        BOTTOM
    }

    public void setPosition(XAxisPosition position) {
    }
}
