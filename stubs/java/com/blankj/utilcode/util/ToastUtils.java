/*
 * Replacement of utilcode's ToastUtils (com.blankj:utilcode, served by no registry): a short
 * Toast on the main thread from any thread, replacing the one still showing.
 */
package com.blankj.utilcode.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Toast current;

    private ToastUtils() {
    }

    public static void showShort(final CharSequence text) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show(text);
        } else {
            MAIN.post(() -> show(text));
        }
    }

    private static void show(CharSequence text) {
        if (current != null) {
            current.cancel();
        }
        current = Toast.makeText(Utils.getApp(), text == null ? "null" : text, Toast.LENGTH_SHORT);
        current.show();
    }
}
