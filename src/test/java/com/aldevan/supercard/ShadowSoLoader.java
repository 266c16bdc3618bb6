package com.aldevan.supercard;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Part of the device that Robolectric stands in for: a device loads Fresco's native libraries from
 * the app's native library folder; the JVM has none, so loading them is left out.
 */
@Implements(className = "com.facebook.soloader.SoLoader", isInAndroidSdk = false)
public class ShadowSoLoader {

    @Implementation
    protected static void init(Context context, int flags) {
    }
}
