/*
 * Part of the replacement of the NetEase IM SDK: a plain holder of a custom notification's push
 * options.
 */
package com.netease.nimlib.sdk.msg.model;

public class CustomNotificationConfig {
    public boolean enablePush = true;
    public boolean enablePushNick = true;
    public boolean enableUnreadCount = true;
}
