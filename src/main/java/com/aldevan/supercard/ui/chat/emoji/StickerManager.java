package com.aldevan.supercard.ui.chat.emoji;

import android.content.Context;

/**
 * Where a sticker's picture is kept: the app's assets, under sticker/category/name.
 */
public class StickerManager {
    private static StickerManager instance;

    public static synchronized StickerManager getInstance(Context context) {
        if (instance == null) {
            instance = new StickerManager();
        }
        return instance;
    }

    private StickerManager() {
    }

    /** The asset URI of the sticker, e.g. "file:///android_asset/sticker/ajmd/ajmd001.png". */
    public String getStickerUri(String categoryName, String stickerName, Context context) {
        String name = stickerName == null ? "" : stickerName;
        if (!name.contains(".")) {
            name = name + ".png";
        }
        return "file:///android_asset/sticker/" + categoryName + "/" + name;
    }
}
