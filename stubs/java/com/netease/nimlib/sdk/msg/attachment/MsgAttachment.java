/*
 * Part of the replacement of the NetEase IM SDK: what a message carries besides its text. A custom
 * attachment travels as its JSON (toJson) and is rebuilt on the receiving side by the parser
 * registered with MsgService.registerCustomAttachmentParser.
 */
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

public interface MsgAttachment extends Serializable {
    String toJson(boolean send);
}
