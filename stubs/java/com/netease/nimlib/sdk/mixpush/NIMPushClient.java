/*
 * Part of the replacement of the NetEase IM SDK: a plain holder of the app's push click handler.
 * In-process there is no vendor push channel, so nothing calls it.
 */
package com.netease.nimlib.sdk.mixpush;

public class NIMPushClient {

    private static MixPushMessageHandler handler;

    private NIMPushClient() {
    }

    public static void registerMixPushMessageHandler(MixPushMessageHandler messageHandler) {
        handler = messageHandler;
    }
}
