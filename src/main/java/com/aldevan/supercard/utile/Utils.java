/*
 * Casts findViewById's result to the View type the assignment expects; a wrong type fails with
 * ClassCastException at the caller's assignment, not inside these methods.
 */
package com.aldevan.supercard.utile;

import android.app.Activity;
import android.view.View;

/**
 * View lookups typed by the caller's variable.
 */
public class Utils {

    @SuppressWarnings("unchecked")
    public static <T extends View> T findViewsById(View view, int id) {
        return (T) view.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findViewsById(Activity activity, int id) {
        return (T) activity.findViewById(id);
    }
}
