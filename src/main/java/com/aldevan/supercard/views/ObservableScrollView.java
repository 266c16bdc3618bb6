package com.aldevan.supercard.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The ScrollView of the record lists (visitors, likes, applications). Its screens observe the
 * scroll position through View.setOnScrollChangeListener and load the next page when the last
 * child's bottom reaches the visible bottom, which ScrollView already reports.
 */
public class ObservableScrollView extends ScrollView {

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
