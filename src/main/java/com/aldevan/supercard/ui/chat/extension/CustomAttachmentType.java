package com.aldevan.supercard.ui.chat.extension;

/**
 * 自定义消息附件类型
 */
public interface CustomAttachmentType {
    /**
     * Guess and InviteFrienf both equal 1. These values travel in the "type" key.
     */
    int Guess = 1;

    int SnapChat = 2;// 截屏

    int Sticker = 3;// 贴图

    int RTS = 4; // 白板

    int SHARE_LOCATION = 14;// 分享位置

    int RedPacket = 5; // 红包

    int OpenedRedPacket = 6;// 已领取红包

    int SCan=7;//扫描

    int MyCard = 8;//我的名片哦

    int Location = 10;

    public static final int InviteFrienf = 1;
}
