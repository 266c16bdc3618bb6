/*
 * Replacement of CombineBitmap's WechatLayoutManager (com.othershe.combinebitmap, served by no
 * registry): the group-avatar grid, one picture whole, two to four in a 2x2 grid, five to nine in
 * a 3x3 grid; a short row goes on top, rows and cells centred, with gapColor between the cells.
 */
package com.othershe.combinebitmap.layout;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class WechatLayoutManager implements ILayoutManager {
    private static final int EMPTY_CELL_COLOR = 0xFFDDDDDD;

    @Override
    public Bitmap combineBitmap(int size, int gap, int gapColor, Bitmap[] bitmaps) {
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(gapColor);
        int count = Math.min(bitmaps.length, 9);
        if (count == 0) {
            return result;
        }
        int columns = count == 1 ? 1 : count <= 4 ? 2 : 3;
        int rows = (count + columns - 1) / columns;
        int cell = (size - gap * (columns + 1)) / columns;
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
        Paint emptyPaint = new Paint();
        emptyPaint.setColor(EMPTY_CELL_COLOR);

        int top = (size - rows * cell - (rows - 1) * gap) / 2;
        int index = 0;
        for (int row = 0; row < rows; row++) {
            // The first row takes what is left over when count doesn't fill whole rows.
            int inRow = row == 0 && count % columns != 0 ? count % columns : columns;
            int left = (size - inRow * cell - (inRow - 1) * gap) / 2;
            for (int i = 0; i < inRow; i++, index++) {
                Rect target = new Rect(left, top, left + cell, top + cell);
                Bitmap bitmap = bitmaps[index];
                if (bitmap != null) {
                    canvas.drawBitmap(bitmap, centreSquare(bitmap), target, paint);
                } else {
                    canvas.drawRect(target, emptyPaint);
                }
                left += cell + gap;
            }
            top += cell + gap;
        }
        return result;
    }

    /** The largest centred square of the picture, so faces are cropped rather than squeezed. */
    private static Rect centreSquare(Bitmap bitmap) {
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        int left = (bitmap.getWidth() - side) / 2;
        int top = (bitmap.getHeight() - side) / 2;
        return new Rect(left, top, left + side, top + side);
    }
}
