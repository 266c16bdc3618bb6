/*
 * Stand-in for Baidu map's marker (com.baidu.mapapi, served by no registry): its position and
 * image, kept by the map (nothing is drawn).
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {
    private final LatLng position;
    private final BitmapDescriptor icon;

    Marker(BaiduMap map, LatLng position, BitmapDescriptor icon) {
        super(map);
        this.position = position;
        this.icon = icon;
    }

    @Override
    public String toString() {
        return "Marker{" + position + ", " + icon + "}";
    }
}
