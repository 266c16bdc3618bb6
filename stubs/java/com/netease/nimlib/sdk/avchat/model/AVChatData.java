/*
 * Stand-in for the NetEase audio/video call SDK (a device): a call placed with
 * AVChatManager.call2, its id and the account called.
 */
package com.netease.nimlib.sdk.avchat.model;

public class AVChatData {
    private final long chatId;
    private final String account;

    public AVChatData(long chatId, String account) {
        this.chatId = chatId;
        this.account = account;
    }

    public long getChatId() {
        return chatId;
    }

    public String getAccount() {
        return account;
    }
}
