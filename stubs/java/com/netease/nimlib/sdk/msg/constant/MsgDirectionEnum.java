/*
 * Part of the replacement of the NetEase IM SDK: whether a message was sent (Out) or received (In) by the account that keeps it.
 */
package com.netease.nimlib.sdk.msg.constant;

public enum MsgDirectionEnum {
    Out(0),
    In(1);

    private final int value;

    MsgDirectionEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
