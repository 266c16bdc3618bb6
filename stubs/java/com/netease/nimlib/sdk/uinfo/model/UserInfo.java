/*
 * Part of the replacement of the NetEase IM SDK: an account's name and avatar.
 */
package com.netease.nimlib.sdk.uinfo.model;

public interface UserInfo {
    String getAccount();

    String getName();

    String getAvatar();
}
