/*
 * Part of the replacement of the NetEase IM SDK: the kinds of message.
 */
package com.netease.nimlib.sdk.msg.constant;

public enum MsgTypeEnum {
    text,
    image,
    audio,
    video,
    location,
    notification,
    avchat,
    tip,
    custom
}
