package com.aldevan.supercard.utile;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import java.io.ByteArrayOutputStream;

/**
 * Margins in pixels or dp, and bitmaps squeezed under a size.
 */
public class DensityUtil {

    /** Sets the view's margins; with isDp the values are dp, else pixels. */
    public static void setViewMargin(View view, boolean isDp, int left, int right, int top, int bottom) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        float scale = isDp ? Resources.getSystem().getDisplayMetrics().density : 1f;
        ((ViewGroup.MarginLayoutParams) params).setMargins((int) (left * scale), (int) (top * scale),
                (int) (right * scale), (int) (bottom * scale));
        view.setLayoutParams(params);
    }

    /** JPEG bytes of the bitmap, lowering the quality until they fit in maxKb kilobytes. */
    public static byte[] bitmapBytes(Bitmap bitmap, int maxKb) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() / 1024 > maxKb && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return out.toByteArray();
    }
}
