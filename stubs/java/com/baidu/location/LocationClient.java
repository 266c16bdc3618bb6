/*
 * Stand-in for Baidu location (com.baidu.location, served by no registry): no positioning service
 * can be reached here, so the client gets no fix and its listeners are told nothing (the app's
 * listeners read a fix's coordinates without checking an error code). The app keeps using the
 * position it saved or was given.
 */
package com.baidu.location;

import android.content.Context;

public class LocationClient {

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
    }

    public void start() {
    }

    public void stop() {
    }
}
