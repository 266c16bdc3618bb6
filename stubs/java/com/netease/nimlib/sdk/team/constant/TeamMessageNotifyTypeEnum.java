/*
 * Part of the replacement of the NetEase IM SDK: whether an account is alerted of a team's messages.
 */
package com.netease.nimlib.sdk.team.constant;

public enum TeamMessageNotifyTypeEnum {
    All,
    Mute
}
