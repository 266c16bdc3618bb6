/*
 * Stand-in for Baidu location (com.baidu.location, served by no registry): no positioning service
 * can be reached here. The position the device would report is a setting: the system property
 * supercard.location = "lat,lng". start() delivers it as the fix to the registered listeners on the
 * main looper; unset, no fix arrives and the app keeps using the position it saved or was given.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
    private final List<BDAbstractLocationListener> listeners = new CopyOnWriteArrayList<>();

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        String setting = System.getProperty("supercard.location");
        if (setting == null || !setting.contains(",")) {
            return;
        }
        String[] parts = setting.split(",");
        BDLocation fix = new BDLocation();
        fix.setLatitude(Double.parseDouble(parts[0].trim()));
        fix.setLongitude(Double.parseDouble(parts[1].trim()));
        new Handler(Looper.getMainLooper()).post(() -> {
            for (BDAbstractLocationListener listener : listeners) {
                listener.onReceiveLocation(fix);
            }
        });
    }

    public void stop() {
    }
}
