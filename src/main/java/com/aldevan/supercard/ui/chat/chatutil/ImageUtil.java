package com.aldevan.supercard.ui.chat.chatutil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Picture sizes for the chat bubbles, and the scaled copies and thumbnails of pictures to send.
 */
public class ImageUtil {
    /** The longest side of a picture that is sent. */
    private static final int MAX_SEND_SIDE = 1280;
    /** The longest side of a thumbnail. */
    private static final int MAX_THUMB_SIDE = 350;

    private final Context context;

    public ImageUtil(Context context) {
        this.context = context;
    }

    public static class ImageSize {
        public int width;
        public int height;

        public ImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /**
     * The size a picture of srcWidth x srcHeight is shown at: its shorter side at least dstMinWH,
     * its longer side at most dstMaxWH, keeping the ratio where both limits allow it. A picture
     * with no size shows as a dstMinWH square.
     */
    public static ImageSize getThumbnailDisplaySize(float srcWidth, float srcHeight, float dstMaxWH, float dstMinWH) {
        if (srcWidth <= 0 || srcHeight <= 0) {
            return new ImageSize((int) dstMinWH, (int) dstMinWH);
        }
        boolean portrait = srcWidth < srcHeight;
        float shorter = portrait ? srcWidth : srcHeight;
        float longer = portrait ? srcHeight : srcWidth;
        if (shorter < dstMinWH) {
            float scale = dstMinWH / shorter;
            shorter = dstMinWH;
            longer = Math.min(longer * scale, dstMaxWH);
        } else if (longer > dstMaxWH) {
            float scale = dstMaxWH / longer;
            longer = dstMaxWH;
            shorter = Math.max(shorter * scale, dstMinWH);
        }
        return portrait ? new ImageSize((int) shorter, (int) longer) : new ImageSize((int) longer, (int) shorter);
    }

    /**
     * {width, height} of the picture (a drawable resource id or a file path) with its longer side
     * brought down to maxSideLen, or to exactly maxSideLen with resizeToDefault. A picture whose
     * size can't be read gives a maxSideLen square.
     */
    public int[] getBoundWithLength(int maxSideLen, Object imageObject, boolean resizeToDefault) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        if (imageObject instanceof Integer) {
            BitmapFactory.decodeResource(context.getResources(), (Integer) imageObject, options);
        } else if (imageObject instanceof String) {
            BitmapFactory.decodeFile((String) imageObject, options);
        }
        int width = options.outWidth;
        int height = options.outHeight;
        if (width <= 0 || height <= 0) {
            return new int[]{maxSideLen, maxSideLen};
        }
        int longer = Math.max(width, height);
        if (resizeToDefault || longer > maxSideLen) {
            width = width * maxSideLen / longer;
            height = height * maxSideLen / longer;
        }
        return new int[]{width, height};
    }

    /**
     * A JPEG copy of the picture with its longer side at most 1280 pixels, in the temp folder and
     * named after the MD5 of its content; null when the picture can't be read or written.
     */
    public File getScaledImageFileWithMD5(File imageFile, String mimeType) {
        Bitmap bitmap = decodeScaled(imageFile, MAX_SEND_SIDE);
        if (bitmap == null) {
            return null;
        }
        File temp = new File(StorageUtil.getWritePath(StringUtil.get32UUID() + ".jpg", StorageType.TYPE_TEMP));
        if (!write(bitmap, temp, 80)) {
            return null;
        }
        String md5 = MD5.getStreamMD5(temp.getAbsolutePath());
        if (md5 == null) {
            return temp;
        }
        File named = new File(temp.getParentFile(), md5 + ".jpg");
        return temp.renameTo(named) ? named : temp;
    }

    /**
     * Writes a thumbnail (longer side at most 350 pixels) of the picture beside it, named
     * "thumb_" + its name; null when the picture can't be read or written.
     */
    public static File makeThumbnail(File imageFile) {
        Bitmap bitmap = decodeScaled(imageFile, MAX_THUMB_SIDE);
        if (bitmap == null) {
            return null;
        }
        File thumb = new File(imageFile.getParentFile(), "thumb_" + imageFile.getName());
        return write(bitmap, thumb, 60) ? thumb : null;
    }

    private static Bitmap decodeScaled(File file, int maxSide) {
        if (file == null || !file.isFile()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= maxSide) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            return null;
        }
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longer > maxSide) {
            float scale = (float) maxSide / longer;
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                    Math.max(1, (int) (bitmap.getHeight() * scale)), true);
        }
        return bitmap;
    }

    private static boolean write(Bitmap bitmap, File file, int quality) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            return false;
        }
    }
}
