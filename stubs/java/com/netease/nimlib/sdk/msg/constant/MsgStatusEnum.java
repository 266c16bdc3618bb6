/*
 * Part of the replacement of the NetEase IM SDK: the states of a message: sending and sent or failed for the sender, unread and read for\n * a receiver.
 */
package com.netease.nimlib.sdk.msg.constant;

public enum MsgStatusEnum {
    sending,
    success,
    fail,
    unread,
    read
}
