/*
 * Part of the replacement of the NetEase IM SDK: one entry of an account's recent sessions: the
 * last message, the unread count, the app's tag bits and extension map.
 */
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.Map;

public class RecentContact {
    private final String contactId;
    private final SessionTypeEnum sessionType;
    private String fromAccount;
    private String recentMessageId;
    private MsgTypeEnum msgType;
    private String content;
    private MsgAttachment attachment;
    private long time;
    private int unreadCount;
    private long tag;
    private Map<String, Object> extension;

    /** Used by the in-process store: a session with no message yet. */
    public RecentContact(String contactId, SessionTypeEnum sessionType, long tag, long time) {
        this.contactId = contactId;
        this.sessionType = sessionType;
        this.tag = tag;
        this.time = time;
    }

    /** Used by the in-process store: message becomes the session's last one. */
    public void takeMessage(IMMessage message, boolean countUnread) {
        fromAccount = message.getFromAccount();
        recentMessageId = message.getUuid();
        msgType = message.getMsgType();
        content = message.getContent();
        attachment = message.getAttachment();
        time = message.getTime();
        if (countUnread) {
            unreadCount++;
        }
    }

    /** Used by the in-process store; true when there was something to clear. */
    public boolean clearUnread() {
        boolean had = unreadCount > 0;
        unreadCount = 0;
        return had;
    }

    public String getContactId() {
        return contactId;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public String getRecentMessageId() {
        return recentMessageId;
    }

    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    public String getContent() {
        return content;
    }

    public MsgAttachment getAttachment() {
        return attachment;
    }

    public long getTime() {
        return time;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public long getTag() {
        return tag;
    }

    public void setTag(long tag) {
        this.tag = tag;
    }

    public Map<String, Object> getExtension() {
        return extension;
    }

    public void setExtension(Map<String, Object> extension) {
        this.extension = extension;
    }
}
