/*
 * Part of the replacement of the NetEase IM SDK: how a friend is added.
 */
package com.netease.nimlib.sdk.friend.constant;

public enum VerifyType {
    /** Both become friends at once. */
    DIRECT_ADD,
    /** A request the other account has to accept. */
    VERIFY_REQUEST
}
