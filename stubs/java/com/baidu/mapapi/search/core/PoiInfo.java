/*
 * Stand-in for Baidu search's place (com.baidu.mapapi, served by no registry). The stand-in
 * searches find no places, so none is made; the type is what results and adapters hold.
 */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
    public String name;
    public String address;
    public String province;
    public String city;
    public String area;
    public LatLng location;

    public String getAddress() {
        return address;
    }

    public LatLng getLocation() {
        return location;
    }
}
