package com.aldevan.supercard.utile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Watches the connectivity broadcasts between startWatch and stopWatch and tells the listener
 * which network the device is now on: mobile data (onWifiTo4G), Wi-Fi (on4GToWifi) or none
 * (onNetDisconnected). The state at the moment of startWatch is not reported.
 */
public class NetWatchdog {

    private final Context mContext;
    private NetChangeListener mNetChangeListener;
    private boolean mWatching;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The sticky broadcast delivered at registration is the current state, not a change.
            if (isInitialStickyBroadcast() || mNetChangeListener == null) {
                return;
            }
            NetworkInfo info = activeNetwork(context);
            if (info == null || !info.isConnected()) {
                mNetChangeListener.onNetDisconnected();
            } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                mNetChangeListener.on4GToWifi();
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                mNetChangeListener.onWifiTo4G();
            }
        }
    };

    public NetWatchdog(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * True when a network is connected now.
     */
    public static boolean hasNet(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public void setNetChangeListener(NetChangeListener listener) {
        mNetChangeListener = listener;
    }

    public void startWatch() {
        if (!mWatching) {
            mContext.registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            mWatching = true;
        }
    }

    public void stopWatch() {
        if (mWatching) {
            mContext.unregisterReceiver(mReceiver);
            mWatching = false;
        }
    }

    public interface NetChangeListener {
        void onWifiTo4G();

        void on4GToWifi();

        void onNetDisconnected();
    }
}
