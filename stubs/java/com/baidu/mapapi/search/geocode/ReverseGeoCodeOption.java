/*
 * Stand-in for Baidu geocoder's coordinate-to-address query (com.baidu.mapapi, served by no
 * registry).
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

public class ReverseGeoCodeOption {
    LatLng location;

    public ReverseGeoCodeOption location(LatLng location) {
        this.location = location;
        return this;
    }
}
