/*
 * Part of the replacement of the NetEase IM SDK: a command sent to an account or a team outside
 * the message history (the app sends team call invitations this way). The in-process store only
 * checks its receivers, so its content and settings are not kept.
 */
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class CustomNotification {
    private String sessionId;
    private SessionTypeEnum sessionType;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public void setSessionType(SessionTypeEnum sessionType) {
        this.sessionType = sessionType;
    }

    public void setContent(String content) {
    }

    public void setApnsText(String apnsText) {
    }

    public void setConfig(CustomNotificationConfig config) {
    }

    public void setSendToOnlineUserOnly(boolean sendToOnlineUserOnly) {
    }
}
