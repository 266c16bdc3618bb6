package com.aldevan.supercard.utile;

import java.util.Locale;

/**
 * Time helpers: call durations and the member expiry date ("yyyy-MM-ddTHH:mm:ss" from the server).
 */
public class TimeUtil {

    /** Seconds as "mm:ss", or "HH:mm:ss" from one hour up; e.g. 75 gives "01:15". */
    public static String secToTime(int time) {
        if (time <= 0) {
            return "00:00";
        }
        int hour = time / 3600;
        int minute = time % 3600 / 60;
        int second = time % 60;
        if (hour > 0) {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", minute, second);
    }

    /** True while the given date still lies ahead of now (the membership has not run out). */
    public static boolean compareTime(String date) {
        return StringUtils.compare_date(date, StringUtils.getCurrentlyDate("yyyy-MM-dd HH:mm:ss")) > 0;
    }

    /** The day of the given date, "yyyy-MM-dd". */
    public static String getNormalDateStr(String date) {
        return StringUtils.getDateFomat(date, "yyyy-MM-dd");
    }
}
