/*
 * Part of the replacement of the NetEase IM SDK: a video file with its length (milliseconds) and
 * frame size as the sender gave them.
 */
package com.netease.nimlib.sdk.msg.attachment;

import com.alibaba.fastjson.JSONObject;

import java.io.File;

public class VideoAttachment extends FileAttachment {

    private final long duration;
    private final int width;
    private final int height;

    /** Used by MessageBuilder. */
    public VideoAttachment(File file, long duration, int width, int height, String displayName) {
        super(file, displayName);
        this.duration = duration;
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    protected void fillJson(JSONObject json) {
        json.put("dur", duration);
        json.put("w", width);
        json.put("h", height);
    }
}
