/*
 * Part of the replacement of the NetEase IM SDK: a discussion group (Normal: every member may change it) or an advanced team (only the\n * owner may).
 */
package com.netease.nimlib.sdk.team.constant;

public enum TeamTypeEnum {
    Normal,
    Advanced
}
