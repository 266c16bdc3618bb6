/*
 * Shows the text as a toast through the application context, so the toast keeps no reference to an
 * Activity; a null context is skipped with no error.
 */
package com.aldevan.supercard.utile;

import android.content.Context;
import android.widget.Toast;

/**
 * Short and long toasts; a null context shows nothing.
 */
public class ToastUtil {

    public static void shortToast(Context context, String msg) {
        if (context != null) {
            Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    public static void longToast(Context context, String msg) {
        if (context != null) {
            Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
        }
    }
}
