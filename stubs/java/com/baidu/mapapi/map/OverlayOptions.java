/*
 * Stand-in for Baidu map's overlay description (com.baidu.mapapi, served by no registry): what
 * BaiduMap.addOverlay turns into an Overlay.
 */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay newOverlay(BaiduMap map);
}
