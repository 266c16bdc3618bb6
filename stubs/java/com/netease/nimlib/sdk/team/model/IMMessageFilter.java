/*
 * Part of the replacement of the NetEase IM SDK: decides which received messages the logged-in
 * account's database does not keep.
 */
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface IMMessageFilter {
    boolean shouldIgnore(IMMessage message);
}
