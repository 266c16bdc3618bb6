/*
 * Stand-in for Baidu map's own-location dot data (com.baidu.mapapi, served by no registry); the map
 * stand-in draws no dot, so nothing is kept.
 */
package com.baidu.mapapi.map;

public final class MyLocationData {

    private MyLocationData() {
    }

    public static final class Builder {

        public Builder latitude(double latitude) {
            return this;
        }

        public Builder longitude(double longitude) {
            return this;
        }

        public Builder accuracy(float accuracy) {
            return this;
        }

        public Builder direction(float direction) {
            return this;
        }

        public MyLocationData build() {
            return new MyLocationData();
        }
    }
}
