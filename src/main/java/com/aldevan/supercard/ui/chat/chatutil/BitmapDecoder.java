package com.aldevan.supercard.ui.chat.chatutil;

import android.graphics.BitmapFactory;

import java.io.File;

/**
 * Reads a picture's size without decoding its pixels.
 */
public class BitmapDecoder {

    /** {width, height} of the picture in the file; null when it is no readable picture. */
    public static int[] decodeBound(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        return new int[]{options.outWidth, options.outHeight};
    }
}
