/*
 * Part of the replacement of the NetEase IM SDK: an image file with the pixel size read from it.
 */
package com.netease.nimlib.sdk.msg.attachment;

import android.graphics.BitmapFactory;

import com.alibaba.fastjson.JSONObject;

import java.io.File;

public class ImageAttachment extends FileAttachment {

    private final int width;
    private final int height;

    /** Used by MessageBuilder; an unreadable image gives 0 x 0. */
    public ImageAttachment(File file, String displayName) {
        super(file, displayName);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), bounds);
        this.width = Math.max(bounds.outWidth, 0);
        this.height = Math.max(bounds.outHeight, 0);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    protected void fillJson(JSONObject json) {
        json.put("w", width);
        json.put("h", height);
    }
}
