package com.aldevan.supercard.ui.chat.chatutil;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.util.Locale;

/**
 * Paths under the IM storage root that the Application sets.
 */
public class StorageUtil {
    private static String root;

    public static void init(Context context, String rootPath) {
        root = TextUtils.isEmpty(rootPath) ? context.getFilesDir().getAbsolutePath() : rootPath;
    }

    /** root/type/fileName, with the folder created. */
    public static String getWritePath(String fileName, StorageType type) {
        File dir = new File(root, type.getStoragePath());
        dir.mkdirs();
        return new File(dir, fileName).getAbsolutePath();
    }

    /** True for a video file type the chat can send (mp4 or 3gp). */
    public static boolean isInvalidVideoFile(String path) {
        String name = path == null ? "" : path.toLowerCase(Locale.ROOT);
        return name.endsWith(".mp4") || name.endsWith(".3gp");
    }
}
