/*
 * Part of the replacement of the NetEase IM SDK: the kinds of team notification the in-process store posts into a team session (and the\n * two the app filters for).
 */
package com.netease.nimlib.sdk.msg.constant;

public enum NotificationType {
    InviteMember,
    KickMember,
    LeaveTeam,
    UpdateTeam,
    DismissTeam,
    PassTeamApply,
    TransferOwner,
    AddTeamManager
}
