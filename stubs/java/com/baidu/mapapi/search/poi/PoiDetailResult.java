/*
 * Stand-in for Baidu place search's older detail result (com.baidu.mapapi, served by no
 * registry); the stand-in PoiSearch answers detail searches with PoiDetailSearchResult instead.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
    public String name;
    public String address;
    public LatLng location;
}
