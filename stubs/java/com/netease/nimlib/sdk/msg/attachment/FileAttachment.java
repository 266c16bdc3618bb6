/*
 * Part of the replacement of the NetEase IM SDK: a message's file. In-process the file is not
 * copied anywhere: the sender's file is what every account of the message sees at getPath.
 */
package com.netease.nimlib.sdk.msg.attachment;

import com.alibaba.fastjson.JSONObject;

import java.io.File;

public class FileAttachment implements MsgAttachment {

    private final String path;
    private final long size;
    private final String displayName;

    /** Used by MessageBuilder. */
    public FileAttachment(File file, String displayName) {
        this.path = file.getPath();
        this.size = file.length();
        this.displayName = displayName;
    }

    public String getPath() {
        return path;
    }

    /** The file name's extension without the dot, e.g. "jpg"; "" when the name has none. */
    public String getExtension() {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    @Override
    public String toJson(boolean send) {
        JSONObject json = new JSONObject();
        json.put("path", path);
        json.put("size", size);
        json.put("name", displayName);
        json.put("ext", getExtension());
        fillJson(json);
        return json.toJSONString();
    }

    /** Subclasses add their own fields. */
    protected void fillJson(JSONObject json) {
    }
}
