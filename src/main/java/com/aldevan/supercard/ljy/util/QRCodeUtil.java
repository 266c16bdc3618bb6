package com.aldevan.supercard.ljy.util;

import android.graphics.Bitmap;

import com.aldevan.supercard.utile.QRCode;

/**
 * QR code pictures of text, in a given size.
 */
public class QRCodeUtil {

    /**
     * A width x height QR code of the content, black on white, with a white border of margin code
     * modules; null when the content can't be encoded.
     */
    public static Bitmap generateBitmap(String content, int width, int height, int margin) {
        return QRCode.createQRCode(content, width, height, margin);
    }
}
