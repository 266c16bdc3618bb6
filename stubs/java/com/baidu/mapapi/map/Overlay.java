/*
 * Stand-in for Baidu map's overlay (com.baidu.mapapi, served by no registry): something added to
 * a BaiduMap, kept there until removed or the map is cleared.
 */
package com.baidu.mapapi.map;

public abstract class Overlay {
    private final BaiduMap map;

    Overlay(BaiduMap map) {
        this.map = map;
    }

    public void remove() {
        map.removeOverlay(this);
    }
}
