/*
 * Stand-in for Baidu place search's nearby query (com.baidu.mapapi, served by no
 * registry): the stand-in PoiSearch finds nothing whatever the query, so it keeps none of it.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;

public class PoiNearbySearchOption {

    public PoiNearbySearchOption location(LatLng location) {
        return this;
    }

    /** In metres. */
    public PoiNearbySearchOption radius(int radius) {
        return this;
    }

    public PoiNearbySearchOption keyword(String keyword) {
        return this;
    }

    public PoiNearbySearchOption pageNum(int pageNum) {
        return this;
    }

    public PoiNearbySearchOption pageCapacity(int pageCapacity) {
        return this;
    }
}
