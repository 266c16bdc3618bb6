package com.aldevan.supercard.utile;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers for the date pickers.
 */
public class AppDateMgr {

    /** The pattern the date pickers read their bounds in. */
    public static final String PICKER_PATTERN = "yyyy-MM-dd HH:mm";

    /**
     * date moved by the given number of years (negative goes back), as "yyyy-MM-dd HH:mm". For
     * example -20 on 2024-01-01 10:30 gives "2004-01-01 10:30".
     */
    public static String getSpecifiedYear(int years, Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.YEAR, years);
        return new SimpleDateFormat(PICKER_PATTERN, Locale.CHINA).format(calendar.getTime());
    }
}
