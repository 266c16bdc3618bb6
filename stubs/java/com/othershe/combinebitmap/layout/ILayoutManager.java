/*
 * Replacement of CombineBitmap's ILayoutManager (com.othershe.combinebitmap, served by no
 * registry): draws the loaded pictures into one square bitmap.
 */
package com.othershe.combinebitmap.layout;

import android.graphics.Bitmap;

public interface ILayoutManager {
    /** size and gap in pixels; a null picture is a cell left blank. */
    Bitmap combineBitmap(int size, int gap, int gapColor, Bitmap[] bitmaps);
}
