/*
 * Part of the replacement of the NetEase IM SDK: a full-text search hit: a message whose text
 * holds the keyword, and how many hits its session has in the search.
 */
package com.netease.nimlib.sdk.search.model;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class MsgIndexRecord {
    private final IMMessage message;
    private final int count;

    /** Used by the in-process store. */
    public MsgIndexRecord(IMMessage message, int count) {
        this.message = message;
        this.count = count;
    }

    public IMMessage getMessage() {
        return message;
    }

    public int getCount() {
        return count;
    }

    public String getSessionId() {
        return message.getSessionId();
    }

    public SessionTypeEnum getSessionType() {
        return message.getSessionType();
    }

    public long getTime() {
        return message.getTime();
    }
}
