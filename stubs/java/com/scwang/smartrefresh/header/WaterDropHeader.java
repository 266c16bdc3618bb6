/*
 * Replacement of SmartRefreshLayout 1.x's WaterDropHeader (com.scwang.smartrefresh header module,
 * served by no registry): a plain header view, a drop drawn in the accent colour on the
 * background colour.
 */
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class WaterDropHeader extends View implements RefreshHeader {
    private final Paint dropPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WaterDropHeader(Context context) {
        this(context, null);
    }

    public WaterDropHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        dropPaint.setColor(0xFFBBBBBB);
        setMinimumHeight(Math.round(60 * getResources().getDisplayMetrics().density));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = getHeight() / 5f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, dropPaint);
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
            dropPaint.setColor(colors[1]);
            invalidate();
        }
    }
}
