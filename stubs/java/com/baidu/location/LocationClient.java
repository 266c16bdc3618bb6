/*
 * Stand-in for Baidu location (com.baidu.location, served by no registry): no positioning service
 * can be reached here. As a device's mock location would, the system property supercard.location
 * ("lat,lng", read at start()) gives the position: started, the client reports it once to its
 * listeners on the main thread. Unset (or not two numbers), no fix arrives and the listeners are
 * told nothing (the app's listeners read a fix's coordinates without checking an error code).
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new CopyOnWriteArrayList<>();
    private boolean started;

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
        started = true;
        final BDLocation fix = mockFix();
        if (fix == null) {
            return;
        }
        main.post(() -> {
            if (!started) {
                return;
            }
            for (BDAbstractLocationListener listener : listeners) {
                listener.onReceiveLocation(fix);
            }
        });
    }

    public void stop() {
        started = false;
    }

    /** The position that the setting gives, or null. */
    private static BDLocation mockFix() {
        String setting = System.getProperty("supercard.location");
        if (setting == null) {
            return null;
        }
        String[] parts = setting.split(",");
        if (parts.length != 2) {
            return null;
        }
        try {
            BDLocation fix = new BDLocation();
            fix.setLatitude(Double.parseDouble(parts[0].trim()));
            fix.setLongitude(Double.parseDouble(parts[1].trim()));
            return fix;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
