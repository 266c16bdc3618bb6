/*
 * Stand-in for Baidu route search's driving query (com.baidu.mapapi, served by no registry): the
 * stand-in RoutePlanSearch plans no route whatever the ends, so it keeps none of them.
 */
package com.baidu.mapapi.search.route;

public class DrivingRoutePlanOption {

    public DrivingRoutePlanOption from(PlanNode from) {
        return this;
    }

    public DrivingRoutePlanOption to(PlanNode to) {
        return this;
    }
}
