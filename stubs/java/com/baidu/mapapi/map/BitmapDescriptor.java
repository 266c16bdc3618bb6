/*
 * Stand-in for Baidu map's marker image (com.baidu.mapapi, served by no registry): the drawable
 * resource it was made from (the stand-in map draws no markers).
 */
package com.baidu.mapapi.map;

public final class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    @Override
    public String toString() {
        return "BitmapDescriptor{resource=0x" + Integer.toHexString(resourceId) + "}";
    }
}
