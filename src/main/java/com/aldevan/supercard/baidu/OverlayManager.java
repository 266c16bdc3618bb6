package com.aldevan.supercard.baidu;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts a group of overlays on a BaiduMap and keeps them, so the group can be replaced as one.
 * Subclasses say what the group holds; as the map's marker click listener it gets the taps on
 * its markers.
 */
public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener {
    protected BaiduMap mBaiduMap;
    private final List<Overlay> mOverlayList = new ArrayList<>();

    public OverlayManager(BaiduMap baiduMap) {
        this.mBaiduMap = baiduMap;
    }

    /**
     * The overlays of this group.
     */
    public abstract List<OverlayOptions> getOverlayOptions();

    /**
     * Adds the group to the map, in place of what an earlier call added.
     */
    public final void addToMap() {
        for (Overlay overlay : mOverlayList) {
            overlay.remove();
        }
        mOverlayList.clear();
        for (OverlayOptions option : getOverlayOptions()) {
            mOverlayList.add(mBaiduMap.addOverlay(option));
        }
    }

    /**
     * Fits the camera to the group. The map here has no projection to fit a span into, so the
     * camera stays where it is.
     */
    public void zoomToSpan() {
    }
}
