package com.aldevan.supercard.utile;

import android.content.Context;

/**
 * dp to pixels on the device's screen.
 */
public class DensityUtils {

    /** Rounded to the nearest pixel, e.g. 120 dp at density 2 gives 240. */
    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
