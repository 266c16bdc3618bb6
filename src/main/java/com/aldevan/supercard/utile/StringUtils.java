package com.aldevan.supercard.utile;

import android.webkit.MimeTypeMap;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * String, number and date helpers.
 */
public class StringUtils {

    /** True for null, empty or whitespace-only text. */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    /** Two decimals, e.g. 1.5 gives "1.50". */
    public static String decimalFormat(double value) {
        return new DecimalFormat("0.00").format(value);
    }

    public static String getCurrentlyDate(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    /** Reads date as "yyyy-MM-dd HH:mm:ss" (or a shorter prefix of it) and writes it with pattern. */
    public static String getDateFomat(String date, String pattern) {
        Date parsed = parse(date);
        return parsed == null ? date : new SimpleDateFormat(pattern, Locale.getDefault()).format(parsed);
    }

    /** 1 when date1 is later than date2, -1 when earlier, 0 when equal or unreadable. */
    public static int compare_date(String date1, String date2) {
        Date d1 = parse(date1);
        Date d2 = parse(date2);
        if (d1 == null || d2 == null) {
            return 0;
        }
        return Long.signum(d1.getTime() - d2.getTime());
    }

    private static Date parse(String date) {
        if (date == null) {
            return null;
        }
        String text = date.trim().replace('T', ' ');
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-ddHH:mm:ss", "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    public static String getMimeType(String path) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(path);
        String type = extension == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.ROOT));
        return type == null ? "application/octet-stream" : type;
    }

    /** The translation API's signing input: texts over 20 characters keep their first and last 10 and their length. */
    public static String truncate(String q) {
        if (q == null) {
            return null;
        }
        int len = q.length();
        return len <= 20 ? q : q.substring(0, 10) + len + q.substring(len - 10, len);
    }
}
