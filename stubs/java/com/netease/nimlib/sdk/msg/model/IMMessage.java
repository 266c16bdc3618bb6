/*
 * Part of the replacement of the NetEase IM SDK: a message as one account's database keeps it.
 * The sender keeps the object the app built; each receiver keeps a copy (direction In, its own
 * status, the custom attachment rebuilt by the registered parser).
 */
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;
import java.util.Map;
import java.util.UUID;

public class IMMessage implements Serializable {

    private final String uuid;
    private final String sessionId;
    private final SessionTypeEnum sessionType;
    private final MsgTypeEnum msgType;
    private final String fromAccount;
    private final String fromNick;
    private final MsgDirectionEnum direct;
    private final long time;
    private String content;
    private MsgAttachment attachment;
    private MsgStatusEnum status = MsgStatusEnum.sending;
    private AttachStatusEnum attachStatus = AttachStatusEnum.def;
    private CustomMessageConfig config;
    private Map<String, Object> remoteExtension;
    private Map<String, Object> pushPayload;
    private MemberPushOption memberPushOption;

    /**
     * Used by MessageBuilder and the in-process store: a new outgoing message with a fresh uuid.
     */
    public IMMessage(String sessionId, SessionTypeEnum sessionType, MsgTypeEnum msgType,
                     String fromAccount, String fromNick, String content, MsgAttachment attachment,
                     long time) {
        this(UUID.randomUUID().toString().replace("-", ""), sessionId, sessionType, msgType,
                fromAccount, fromNick, MsgDirectionEnum.Out, time, content, attachment);
    }

    private IMMessage(String uuid, String sessionId, SessionTypeEnum sessionType, MsgTypeEnum msgType,
                      String fromAccount, String fromNick, MsgDirectionEnum direct, long time,
                      String content, MsgAttachment attachment) {
        this.uuid = uuid;
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.msgType = msgType;
        this.fromAccount = fromAccount;
        this.fromNick = fromNick;
        this.direct = direct;
        this.time = time;
        this.content = content;
        this.attachment = attachment;
    }

    /**
     * Used by the in-process store: the same message (same uuid) as another account's database,
     * or another time, keeps it. Status starts as sending again; the store sets it.
     */
    public IMMessage copy(String sessionId, String fromAccount, String fromNick, MsgDirectionEnum direct,
                          long time, MsgAttachment attachment) {
        IMMessage copy = new IMMessage(uuid, sessionId, sessionType, msgType, fromAccount, fromNick,
                direct, time, content, attachment);
        copy.config = config;
        copy.remoteExtension = remoteExtension;
        copy.pushPayload = pushPayload;
        copy.memberPushOption = memberPushOption;
        return copy;
    }

    public String getUuid() {
        return uuid;
    }

    public String getSessionId() {
        return sessionId;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public String getFromNick() {
        return fromNick;
    }

    public MsgDirectionEnum getDirect() {
        return direct;
    }

    public long getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public MsgAttachment getAttachment() {
        return attachment;
    }

    public MsgStatusEnum getStatus() {
        return status;
    }

    public void setStatus(MsgStatusEnum status) {
        this.status = status;
    }

    public AttachStatusEnum getAttachStatus() {
        return attachStatus;
    }

    public void setAttachStatus(AttachStatusEnum attachStatus) {
        this.attachStatus = attachStatus;
    }

    /** Null means every option is on. */
    public CustomMessageConfig getConfig() {
        return config;
    }

    public void setConfig(CustomMessageConfig config) {
        this.config = config;
    }

    public void setRemoteExtension(Map<String, Object> remoteExtension) {
        this.remoteExtension = remoteExtension;
    }

    public void setPushPayload(Map<String, Object> pushPayload) {
        this.pushPayload = pushPayload;
    }

    public MemberPushOption getMemberPushOption() {
        return memberPushOption;
    }

    public void setMemberPushOption(MemberPushOption memberPushOption) {
        this.memberPushOption = memberPushOption;
    }
}
