/*
 * Part of the replacement of the NetEase IM SDK: the attachment of a team notification message,
 * which the in-process store posts when a team changes.
 */
package com.netease.nimlib.sdk.msg.attachment;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.constant.NotificationType;

public class NotificationAttachment implements MsgAttachment {

    private final NotificationType type;

    /** Used by the in-process store. */
    public NotificationAttachment(NotificationType type) {
        this.type = type;
    }

    public NotificationType getType() {
        return type;
    }

    @Override
    public String toJson(boolean send) {
        JSONObject json = new JSONObject();
        json.put("id", type.name());
        return json.toJSONString();
    }
}
