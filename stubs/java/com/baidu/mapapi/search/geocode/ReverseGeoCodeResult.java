/*
 * Stand-in for Baidu geocoder's coordinate-to-address result (com.baidu.mapapi, served by no
 * registry): the stand-in GeoCoder knows the queried point but no address for it.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {
    private final LatLng location;

    public ReverseGeoCodeResult(LatLng location) {
        this.location = location;
        error = ERRORNO.NO_ERROR;
    }

    public LatLng getLocation() {
        return location;
    }

    /** The address text; null, as no address is known. */
    public String getAddress() {
        return null;
    }

    /** Province, city and district; null, as no address is known. */
    public AddressComponent getAddressDetail() {
        return null;
    }

    public static class AddressComponent {
        public String province;
        public String city;
        public String district;
    }
}
