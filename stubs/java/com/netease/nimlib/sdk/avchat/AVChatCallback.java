/*
 * Stand-in for the NetEase audio/video call SDK (a device): the answer to a call request,
 * delivered on the main thread.
 */
package com.netease.nimlib.sdk.avchat;

public interface AVChatCallback<T> {
    void onSuccess(T param);

    void onFailed(int code);

    void onException(Throwable exception);
}
