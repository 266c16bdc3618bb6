/*
 * Stand-in for Baidu location's options (com.baidu.location, served by no registry): the
 * stand-in LocationClient reports the one position its setting gives, so the options change
 * nothing and are not kept.
 */
package com.baidu.location;

public class LocationClientOption {

    public void setOpenGps(boolean openGps) {
    }

    public void setCoorType(String coorType) {
    }

    public void setScanSpan(int scanSpanMillis) {
    }
}
