/*
 * Stand-in for Baidu route search's end point (com.baidu.mapapi, served by no registry).
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

public class PlanNode {
    private final LatLng location;

    private PlanNode(LatLng location) {
        this.location = location;
    }

    public static PlanNode withLocation(LatLng location) {
        return new PlanNode(location);
    }

    @Override
    public String toString() {
        return "PlanNode{" + location + "}";
    }
}
