/*
 * Resolves a picked media URI to a readable file path, copying content that has no direct path
 * into the app's cache directory.
 */
package com.aldevan.supercard.ui.chat.picture;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files of picked media.
 */
public final class PictureFileUtils {
    private PictureFileUtils() {
    }

    /** A file path for the URI: a file URI's own path, else a copy of the content in the cache. */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A URI with no scheme or the file scheme already names a path on disk, so that path is
        // returned with no copy.
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Characters other than letters, digits, underscore and dot become underscores, e.g. "IMG
        // 01(2).jpg" gives "IMG_01_2_.jpg"; the nanoTime prefix keeps two copies with the same
        // name apart.
        String name = uri.getLastPathSegment() == null ? "media" : uri.getLastPathSegment().replaceAll("[^\\w.]", "_");
        File out = new File(context.getCacheDir(), System.nanoTime() + "_" + name);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                os.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // Any failure to open, read or write gives null, as does a null stream.
            return null;
        }
        return out.getAbsolutePath();
    }
}
