/*
 * Stand-in for MPAndroidChart's ComponentBase (com.github.mikephil.charting, served by no
 * registry): a part of a chart that can be switched off. Text size changes nothing, since the
 * stand-in draws nothing.
 */
package com.github.mikephil.charting.components;

public abstract class ComponentBase {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setTextSize(float size) {
    }
}
