/*
 * Stand-in for Baidu map's camera change (com.baidu.mapapi, served by no registry): a new centre
 * and/or zoom level, or a zoom step; made by MapStatusUpdateFactory.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdate {
    private static final float MIN_ZOOM = 4f;
    private static final float MAX_ZOOM = 21f;
    private final LatLng target;
    private final float zoom;
    private final float zoomBy;

    MapStatusUpdate(LatLng target, float zoom, float zoomBy) {
        this.target = target;
        this.zoom = zoom;
        this.zoomBy = zoomBy;
    }

    MapStatus applyTo(MapStatus current) {
        float newZoom = Float.isNaN(zoom) ? current.zoom + zoomBy : zoom;
        return new MapStatus(target != null ? target : current.target,
                Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, newZoom)));
    }
}
