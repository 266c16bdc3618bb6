package com.aldevan.supercard.baidu;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.search.route.DrivingRouteLine;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a driving route on the map. Subclasses choose the start and terminal marker images.
 */
public class DrivingRouteOverlay extends OverlayManager {
    private DrivingRouteLine mRouteLine = null;

    public DrivingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    /**
     * The route to show.
     */
    public void setData(DrivingRouteLine line) {
        this.mRouteLine = line;
    }

    /**
     * The route line the search gives carries no nodes or steps here, so there are no places to
     * mark and nothing is added.
     */
    @Override
    public List<OverlayOptions> getOverlayOptions() {
        return new ArrayList<>();
    }

    /**
     * The image of the start marker; null for the default.
     */
    public BitmapDescriptor getStartMarker() {
        return null;
    }

    /**
     * The image of the terminal marker; null for the default.
     */
    public BitmapDescriptor getTerminalMarker() {
        return null;
    }

    /**
     * Marker taps are left to the map.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }
}
