package com.aldevan.supercard.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import java.util.Map;

/**
 * The contact-source pie of the data panel: one slice per type, its sweep in degrees from
 * degrees and its colour ("#RRGGBB") from colors under the same name, with a legend beside it.
 * Both maps are read when the view draws, so changing them and drawing again shows new slices.
 */
public class MyDataView extends View {
    private final Map<String, Float> degrees;
    private final Map<String, String> colors;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final float density;

    public MyDataView(Context context, Map<String, Float> degrees, Map<String, String> colors) {
        super(context);
        this.degrees = degrees;
        this.colors = colors;
        density = context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float pad = 16 * density;
        float size = Math.min(getWidth() / 2f, getHeight()) - 2 * pad;
        if (size <= 0) {
            return;
        }
        oval.set(pad, (getHeight() - size) / 2f, pad + size, (getHeight() + size) / 2f);
        float textSize = 14 * density;
        paint.setTextSize(textSize);
        float start = -90f;
        float legendX = getWidth() / 2f + pad;
        float legendY = (getHeight() - degrees.size() * textSize * 1.8f) / 2f + textSize;
        for (Map.Entry<String, Float> slice : degrees.entrySet()) {
            paint.setColor(colorOf(slice.getKey()));
            canvas.drawArc(oval, start, slice.getValue(), true, paint);
            start += slice.getValue();
            canvas.drawCircle(legendX + textSize / 2f, legendY - textSize / 3f, textSize / 2f, paint);
            paint.setColor(Color.DKGRAY);
            canvas.drawText(slice.getKey() + " " + Math.round(slice.getValue() / 3.6f) + "%",
                    legendX + textSize * 1.5f, legendY, paint);
            legendY += textSize * 1.8f;
        }
    }

    private int colorOf(String name) {
        String color = colors.get(name);
        try {
            return Color.parseColor(color);
        } catch (RuntimeException e) {
            return Color.GRAY;
        }
    }
}
