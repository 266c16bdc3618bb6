package com.aldevan.supercard.utile;

import android.content.Context;

/**
 * Shows a notice as soon as it is made.
 */
public class ToastView {

    public ToastView(Context context, String text) {
        ToastUtil.shortToast(context, text);
    }
}
