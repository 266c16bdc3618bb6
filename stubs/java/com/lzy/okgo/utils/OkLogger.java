/*
 * Replacement of OkGo's logger (com.lzy.okgo, served by no registry), over android.util.Log.
 */
package com.lzy.okgo.utils;

import android.util.Log;

public class OkLogger {
    private static final String TAG = "OkGo";

    public static void printStackTrace(Throwable t) {
        if (t != null) {
            Log.w(TAG, t.toString(), t);
        }
    }
}
