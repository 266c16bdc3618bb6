/*
 * Stand-in for Baidu map's gesture settings (com.baidu.mapapi, served by no registry).
 */
package com.baidu.mapapi.map;

public final class UiSettings {
    private boolean scrollGesturesEnabled = true;

    UiSettings() {
    }

    public boolean isScrollGesturesEnabled() {
        return scrollGesturesEnabled;
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGesturesEnabled = enabled;
    }
}
