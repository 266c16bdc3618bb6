/*
 * Stand-in for Baidu route search's driving result (com.baidu.mapapi, served by no registry).
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class DrivingRouteResult extends SearchResult {

    /** The routes planned; null, as none is planned. */
    public List<DrivingRouteLine> getRouteLines() {
        return null;
    }
}
