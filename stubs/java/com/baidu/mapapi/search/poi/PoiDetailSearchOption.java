/*
 * Stand-in for Baidu place search's detail query (com.baidu.mapapi, served by no
 * registry): the stand-in PoiSearch finds nothing whatever the query, so it keeps none of it.
 */
package com.baidu.mapapi.search.poi;

public class PoiDetailSearchOption {

    public PoiDetailSearchOption poiUid(String poiUid) {
        return this;
    }
}
