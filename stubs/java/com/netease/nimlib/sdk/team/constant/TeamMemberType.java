/*
 * Part of the replacement of the NetEase IM SDK: a member's rank in a team.
 */
package com.netease.nimlib.sdk.team.constant;

public enum TeamMemberType {
    Normal,
    Owner
}
