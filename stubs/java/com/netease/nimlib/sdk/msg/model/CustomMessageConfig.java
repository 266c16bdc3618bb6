/*
 * Part of the replacement of the NetEase IM SDK: per-message options. In-process only
 * enableUnreadCount changes anything (a received message with it off adds no unread); the rest
 * are kept as set.
 */
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

public class CustomMessageConfig implements Serializable {
    public boolean enableHistory = true;
    public boolean enableRoaming = true;
    public boolean enablePush = true;
    public boolean enableUnreadCount = true;
}
