package com.aldevan.supercard.utile;

/**
 * Time helpers: the member expiry date ("yyyy-MM-ddTHH:mm:ss" from the server).
 */
public class TimeUtil {

    /** True while the given date still lies ahead of now (the membership has not run out). */
    public static boolean compareTime(String date) {
        return StringUtils.compare_date(date, StringUtils.getCurrentlyDate("yyyy-MM-dd HH:mm:ss")) > 0;
    }

    /** The day of the given date, "yyyy-MM-dd". */
    public static String getNormalDateStr(String date) {
        return StringUtils.getDateFomat(date, "yyyy-MM-dd");
    }
}
