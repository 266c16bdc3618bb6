/*
 * Part of the replacement of the NetEase IM SDK: the team fields a team is created or updated with.
 */
package com.netease.nimlib.sdk.team.constant;

public enum TeamFieldEnum {
    Name,
    ICON,
    Introduce,
    Announcement,
    VerifyType,
    Extension,
    Ext_Server,
    InviteMode,
    TeamUpdateMode,
    BeInviteMode,
    TeamExtensionUpdateMode,
    AllMute
}
