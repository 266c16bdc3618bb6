/*
 * Stand-in for Baidu map's marker image factory (com.baidu.mapapi, served by no registry).
 */
package com.baidu.mapapi.map;

public final class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
