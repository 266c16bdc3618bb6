/*
 * Stand-in for Baidu geocoder's address-to-coordinate result (com.baidu.mapapi, served by no
 * registry). The app never asks for one; the type is what the listener takes.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
    /** The queried address; null, as no geocode is ever made. */
    public String getAddress() {
        return null;
    }
}
