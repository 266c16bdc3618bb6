package com.aldevan.supercard.utile;

import java.util.regex.Pattern;

/**
 * Regular-expression helpers for HTML text.
 */
public class HtmlRegexpUtil {
    private static final Pattern TAG = Pattern.compile("<[^>]*>");

    /**
     * The text with every HTML tag taken out, e.g. "<p>满<b>50</b>减5</p>" gives "满50减5".
     */
    public static String filterHtml(String str) {
        return TAG.matcher(str).replaceAll("");
    }
}
