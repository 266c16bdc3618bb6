/*
 * Stand-in for MPAndroidChart's ComponentBase (com.github.mikephil.charting, served by no
 * registry): a part of a chart. Switching it off and text size change nothing, since the stand-in
 * draws only the data.
 */
package com.github.mikephil.charting.components;

public abstract class ComponentBase {
    public void setEnabled(boolean enabled) {
    }

    public void setTextSize(float size) {
    }
}
