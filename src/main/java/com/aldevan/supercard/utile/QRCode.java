/*
 * Turns text into a black-on-white QR bitmap. ZXing encodes the text as UTF-8 into a module matrix
 * scaled to the requested size, and each cell of that matrix becomes one ARGB pixel; if encoding
 * fails, the method returns null.
 */
package com.aldevan.supercard.utile;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * QR code pictures of text.
 */
public class QRCode {
    private static final int SIZE = 500;

    public static Bitmap createQRCode(String text) {
        // 500 x 500 pixels with a one-module white border.
        return createQRCode(text, SIZE, SIZE, 1);
    }

    /** A width x height picture; margin is the white border, in code modules. */
    public static Bitmap createQRCode(String text, int width, int height, int margin) {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, margin);
        try {
            // Given width and height, QRCodeWriter scales the modules up to the requested size,
            // and the remaining space goes into the white border.
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // The pixels are stored row by row: pixel (x, y) is at index y*width + x, so x
                    // 3 on row 2 of a 500-wide picture is index 1003.
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            // Callers must check for null, which is returned when ZXing cannot encode the text,
            // for example text too long for a QR code.
            return null;
        }
    }
}
