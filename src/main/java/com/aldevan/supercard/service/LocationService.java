/*
 * Wraps one Baidu LocationClient; callers register listeners, call start() to receive location
 * fixes and stop() to end them.
 */
package com.aldevan.supercard.service;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * The device location through Baidu's location client: listeners get each fix once started.
 */
public class LocationService {
    private final LocationClient client;

    public LocationService(Context context) {
        client = new LocationClient(context);
        // The option object is left unchanged, so the client runs with the library's default
        // settings.
        LocationClientOption option = new LocationClientOption();
        client.setLocOption(option);
    }

    public void registerListener(BDAbstractLocationListener listener) {
        client.registerLocationListener(listener);
    }

    public void unregisterListener(BDAbstractLocationListener listener) {
        client.unRegisterLocationListener(listener);
    }

    public void start() {
        client.start();
    }

    public void stop() {
        client.stop();
    }
}
