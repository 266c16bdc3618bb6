/*
 * Stand-in for Baidu route search's driving route (com.baidu.mapapi, served by no registry). The
 * stand-in RoutePlanSearch plans no route, so none is made; the type is what results and the
 * app's route overlay hold.
 */
package com.baidu.mapapi.search.route;

public class DrivingRouteLine {
    private DrivingRouteLine() {
    }
}
