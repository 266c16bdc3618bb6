/*
 * Stand-in for Baidu map's tapped point of interest (com.baidu.mapapi, served by no registry):
 * the stand-in map shows no points of interest, so none is ever tapped.
 */
package com.baidu.mapapi.map;

public final class MapPoi {
    private MapPoi() {
    }
}
