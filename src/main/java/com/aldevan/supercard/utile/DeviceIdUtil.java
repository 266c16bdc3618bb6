package com.aldevan.supercard.utile;

import android.os.Build;

import java.util.UUID;

/**
 * A stable id of this device, derived from its build fingerprint.
 */
public class DeviceIdUtil {

    public static String getDeviceId() {
        String source = Build.BOARD + Build.BRAND + Build.DEVICE + Build.MANUFACTURER + Build.MODEL
                + Build.PRODUCT + Build.FINGERPRINT;
        return UUID.nameUUIDFromBytes(source.getBytes()).toString().replace("-", "");
    }
}
