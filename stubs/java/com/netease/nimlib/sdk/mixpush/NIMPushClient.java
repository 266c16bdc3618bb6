/*
 * Part of the replacement of the NetEase IM SDK: takes the app's push click handler. In-process
 * there is no vendor push channel, so it is not kept and nothing calls it.
 */
package com.netease.nimlib.sdk.mixpush;

public class NIMPushClient {

    private NIMPushClient() {
    }

    public static void registerMixPushMessageHandler(MixPushMessageHandler messageHandler) {
    }
}
