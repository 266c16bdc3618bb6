/*
 * Stand-in for Baidu location (com.baidu.location, served by no registry): no positioning service
 * can be reached here. The position a device's mock location would give comes from the system
 * property supercard.location ("lat,lng"): start() delivers it once as the fix to the registered
 * listeners on the main looper. Unset, no fix arrives and the app keeps using the position it
 * saved or was given.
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
        listeners.add(listener);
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
        final BDLocation fix = new BDLocation(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()));
        new Handler(Looper.getMainLooper()).post(() -> {
            for (BDAbstractLocationListener listener : listeners) {
                listener.onReceiveLocation(fix);
            }
        });
    }

    public void stop() {
    }
}
