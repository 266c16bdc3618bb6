/*
 * Part of the replacement of the NetEase IM SDK: the direction of a history query from its
 * anchor; the app only looks back.
 */
package com.netease.nimlib.sdk.msg.model;

public enum QueryDirectionEnum {
    QUERY_OLD
}
