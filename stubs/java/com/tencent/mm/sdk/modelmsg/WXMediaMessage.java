/*
 * Stand-in for the old WeChat SDK's shared message (com.tencent.mm.sdk, served by no registry).
 */
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {
    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    /** What a message carries, e.g. a web page. */
    public interface IMediaObject {
    }
}
