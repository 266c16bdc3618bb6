/*
 * Stand-in for Baidu place search's indoor result (com.baidu.mapapi, served by no registry).
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}
