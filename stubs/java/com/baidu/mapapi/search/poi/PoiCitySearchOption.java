/*
 * Stand-in for Baidu place search's in-city query (com.baidu.mapapi, served by no
 * registry): the stand-in PoiSearch finds nothing whatever the query, so it keeps none of it.
 */
package com.baidu.mapapi.search.poi;

public class PoiCitySearchOption {

    public PoiCitySearchOption city(String city) {
        return this;
    }

    public PoiCitySearchOption keyword(String keyword) {
        return this;
    }

    public PoiCitySearchOption pageNum(int pageNum) {
        return this;
    }

    public PoiCitySearchOption pageCapacity(int pageCapacity) {
        return this;
    }
}
