/*
 * Part of the replacement of the NetEase IM SDK: a value of the team field AllMute; the app only names Cancel.
 */
package com.netease.nimlib.sdk.team.constant;

public enum TeamAllMuteModeEnum {
    Cancel
}
