package com.aldevan.supercard.utile;

import android.util.Log;

/**
 * Error log lines under the app's tag.
 */
public class LogUtils {
    private static final String TAG = "supercard";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
