/*
 * Stand-in for Baidu place search's detail result (com.baidu.mapapi, served by no registry).
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailSearchResult extends SearchResult {
}
