/*
 * Replacement of utilcode's TimeUtils (com.blankj:utilcode, served by no registry).
 */
package com.blankj.utilcode.util;

import java.text.DateFormat;
import java.util.Date;

public final class TimeUtils {

    private TimeUtils() {
    }

    public static String millis2String(long millis, DateFormat format) {
        return format.format(new Date(millis));
    }

    /**
     * (millis - now) in the given unit (1 for ms, 1000 for s, 60000 for min...): negative for a
     * time in the past, e.g. two hours ago in minutes gives -120.
     */
    public static long getTimeSpanByNow(long millis, int unit) {
        return (millis - System.currentTimeMillis()) / unit;
    }
}
