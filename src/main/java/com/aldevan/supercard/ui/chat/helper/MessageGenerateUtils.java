/*
 * Builds a location-sharing custom message from coordinates, a share type code and an end flag,
 * sends it through the NIM message service, and returns a MessageEntity marked as the user's own
 * for local display. The same fixed push text serves as the message body and the attachment
 * content. The entity takes its time from the message after sending.
 */
package com.aldevan.supercard.ui.chat.helper;

import com.aldevan.supercard.bean.MessageEntity;
import com.aldevan.supercard.ui.chat.extension.ShareLoacationAttachments;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class MessageGenerateUtils {
    public static MessageEntity generateShareSiteMessage(String account, String shareCode, double lat, double lng, SessionTypeEnum sessionType, boolean over) {
        ShareLoacationAttachments loacationAttachments = new ShareLoacationAttachments();
        loacationAttachments.setLatitude(lat);
        loacationAttachments.setLongitude(lng);
        loacationAttachments.setEnd(over);
        loacationAttachments.setShareType(shareCode);

        String pushContent = "我发起了位置共享";
        loacationAttachments.setContent(pushContent);

        CustomMessageConfig config = new CustomMessageConfig();
        config.enableHistory = false;
        IMMessage message = MessageBuilder.createCustomMessage(account, sessionType, pushContent, loacationAttachments, config);
        NIMClient.getService(MsgService.class).sendMessage(message, false);

        MessageEntity entity = new MessageEntity();
        entity.setMsgType(14);
        entity.setMine(true);
        entity.setMessage("我发起了位置共享");
        entity.setMsgTime(message.getTime());
        entity.setImMessage(message);
        // Any session type other than P2P falls into the group-chat label, not only team sessions.
        if (sessionType == SessionTypeEnum.P2P) {
            entity.setChatType("单聊");
        } else {
            entity.setChatType("群聊");
        }

        return entity;
    }
}
