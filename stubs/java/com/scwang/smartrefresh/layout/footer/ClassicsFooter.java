/*
 * Replacement of SmartRefreshLayout 1.x's ClassicsFooter (com.scwang.smartrefresh, served by no
 * registry): a plain text footer with a round mark beside it.
 */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

/**
 * A TextView that always shows the same loading text beside a grey dot. The library's footer
 * changes its text as the user pulls, releases, loads and finishes.
 */
public class ClassicsFooter extends TextView implements RefreshFooter {
    private final ShapeDrawable mark = new ShapeDrawable(new OvalShape());

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = dp(16);
        setPadding(padding, padding, padding, padding);
        setGravity(Gravity.CENTER);
        setCompoundDrawablePadding(dp(8));
        setText("正在加载...");
        mark.getPaint().setColor(0xFF999999);
        setDrawableSize(20);
    }

    /** Size of the mark in dp. */
    public ClassicsFooter setDrawableSize(float size) {
        int px = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size,
                getResources().getDisplayMetrics()));
        mark.setBounds(0, 0, px, px);
        setCompoundDrawables(mark, null, null, null);
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) {
            setBackgroundColor(colors[0]);
        }
        if (colors.length > 1) {
            setTextColor(colors[1]);
            mark.getPaint().setColor(colors[1]);
            invalidate();
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
