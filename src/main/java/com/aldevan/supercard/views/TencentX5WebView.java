package com.aldevan.supercard.views;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * The X5 web view, placed from layouts.
 */
public class TencentX5WebView extends WebView {

    public TencentX5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
