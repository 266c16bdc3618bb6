/*
 * Stand-in for Baidu route search's mass transit result (com.baidu.mapapi, served by no
 * registry). The app asks only for driving routes; the type is what the listener takes.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class MassTransitRouteResult extends SearchResult {
}
