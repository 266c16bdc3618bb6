package com.aldevan.supercard.ui.chat.picture;

import android.os.Build;

/**
 * Android version checks of the picker.
 */
public final class SdkVersionUtils {
    private SdkVersionUtils() {
    }

    /** True on Android 10 (Q) and later, where files are reached through content URIs. */
    public static boolean checkedAndroid_Q() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
