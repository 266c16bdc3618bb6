/*
 * Reads the screen width and height in pixels from the context's display metrics.
 */
package com.aldevan.supercard.utile;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The screen size in pixels.
 */
public class DensityUtil2 {

    /**
     * Values follow the current orientation, as the resources report it.
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }
}
