/*
 * Reads the display metrics once per instance; the getters report that instance's metrics, while
 * the static width is shared by all.
 */
package com.aldevan.supercard.ui.chat.chatutil;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The display size in pixels; screenWidth keeps the width last measured.
 */
public class ScreenUtil {
    /**
     * Static and overwritten by every construction; stays 0 until a ScreenUtil has been built.
     */
    public static int screenWidth;
    private final DisplayMetrics metrics;

    public ScreenUtil(Context context) {
        metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
    }

    public int getDisplayWidth() {
        return metrics.widthPixels;
    }

    public int getDisplayHeight() {
        return metrics.heightPixels;
    }
}
