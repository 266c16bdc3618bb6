/*
 * Part of the replacement of the NetEase IM SDK: the transfer state of a message's file.
 */
package com.netease.nimlib.sdk.msg.constant;

public enum AttachStatusEnum {
    /** Not transferred yet. */
    def,
    transferring,
    transferred,
    fail
}
