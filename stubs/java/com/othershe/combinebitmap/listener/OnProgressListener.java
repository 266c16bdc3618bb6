/*
 * Replacement of CombineBitmap's OnProgressListener (com.othershe.combinebitmap, served by no
 * registry): told when combining starts and given the combined bitmap, on the main thread.
 */
package com.othershe.combinebitmap.listener;

import android.graphics.Bitmap;

public interface OnProgressListener {
    void onStart();

    void onComplete(Bitmap bitmap);
}
