/*
 * Part of the replacement of the NetEase IM SDK: a voice file and its length in milliseconds.
 */
package com.netease.nimlib.sdk.msg.attachment;

import com.alibaba.fastjson.JSONObject;

import java.io.File;

public class AudioAttachment extends FileAttachment {

    private final long duration;

    /** Used by MessageBuilder. */
    public AudioAttachment(File file, long duration) {
        super(file, file.getName());
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }

    @Override
    protected void fillJson(JSONObject json) {
        json.put("dur", duration);
    }
}
