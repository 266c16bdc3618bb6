package com.aldevan.supercard.ui.chat.picture;

import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

/**
 * The kinds of media the picker offers, and the MIME type of a file.
 */
public final class PictureMimeType {
    private PictureMimeType() {
    }

    public static int ofAll() {
        return 0;
    }

    public static int ofImage() {
        return 1;
    }

    public static int ofVideo() {
        return 2;
    }

    /** The MIME type by the file's extension; every kind of image is given as "image/jpeg". */
    public static String fileToType(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String type = dot < 0 ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(Locale.ROOT));
        return type == null || type.startsWith("image/") ? "image/jpeg" : type;
    }
}
