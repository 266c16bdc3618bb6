/*
 * Part of the replacement of the NetEase IM SDK: builds outgoing messages of the logged-in
 * account, stamped with the current time.
 */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.inprocess.NimServer;
import com.netease.nimlib.inprocess.NimSession;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

/**
 * Each factory except createEmptyMessage goes through build, which makes an outgoing IMMessage
 * from the logged-in NimSession account, that account's name from NimServer and the current
 * wall-clock time; createEmptyMessage takes the caller's time and leaves type, nick, content and
 * attachment null, and the second createCustomMessage overload only adds a config to the first.
 */
public class MessageBuilder {

    private MessageBuilder() {
    }

    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        return build(sessionId, sessionType, MsgTypeEnum.text, text, null);
    }

    public static IMMessage createImageMessage(String sessionId, SessionTypeEnum sessionType, File file,
                                               String displayName) {
        return build(sessionId, sessionType, MsgTypeEnum.image, "", new ImageAttachment(file, displayName));
    }

    /** duration in milliseconds. */
    public static IMMessage createAudioMessage(String sessionId, SessionTypeEnum sessionType, File file,
                                               long duration) {
        return build(sessionId, sessionType, MsgTypeEnum.audio, "", new AudioAttachment(file, duration));
    }

    /** duration in milliseconds. */
    public static IMMessage createVideoMessage(String sessionId, SessionTypeEnum sessionType, File file,
                                               long duration, int width, int height, String displayName) {
        return build(sessionId, sessionType, MsgTypeEnum.video, "",
                new VideoAttachment(file, duration, width, height, displayName));
    }

    public static IMMessage createLocationMessage(String sessionId, SessionTypeEnum sessionType,
                                                  double latitude, double longitude, String address) {
        return build(sessionId, sessionType, MsgTypeEnum.location, address,
                new LocationAttachment(latitude, longitude, address));
    }

    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType, String content,
                                                MsgAttachment attachment) {
        return build(sessionId, sessionType, MsgTypeEnum.custom, content, attachment);
    }

    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType, String content,
                                                MsgAttachment attachment, CustomMessageConfig config) {
        IMMessage message = createCustomMessage(sessionId, sessionType, content, attachment);
        message.setConfig(config);
        return message;
    }

    /** A grey tip line; its text is set with setContent. */
    public static IMMessage createTipMessage(String sessionId, SessionTypeEnum sessionType) {
        return build(sessionId, sessionType, MsgTypeEnum.tip, null, null);
    }

    /** A message of no type that only marks a session and a time, e.g. as a query anchor. */
    public static IMMessage createEmptyMessage(String sessionId, SessionTypeEnum sessionType, long time) {
        return new IMMessage(sessionId, sessionType, null, NimSession.account(), null, null, null, time);
    }

    private static IMMessage build(String sessionId, SessionTypeEnum sessionType, MsgTypeEnum type,
                                   String content, MsgAttachment attachment) {
        String account = NimSession.account();
        return new IMMessage(sessionId, sessionType, type, account, NimServer.nameOf(account), content,
                attachment, System.currentTimeMillis());
    }
}
