/*
 * Part of the replacement of the NetEase IM SDK: a value of the team field VerifyType.
 */
package com.netease.nimlib.sdk.team.constant;

public enum VerifyTypeEnum {
    Free,
    Apply
}
