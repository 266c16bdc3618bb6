/*
 * Stand-in for Baidu place search's result (com.baidu.mapapi, served by no registry).
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiResult extends SearchResult {

    /** The places found; null, as nothing is found. */
    public List<PoiInfo> getAllPoi() {
        return null;
    }
}
