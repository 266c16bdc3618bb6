/*
 * Turns the JSON of a custom chat message into an attachment object, and builds the envelope used
 * when one is sent. parse picks a subclass by the "messagetype" field when it is present and by
 * the numeric "type" field otherwise. It then hands the whole parsed object to that instance's
 * fromJson. packData writes the {"type":…,"data":…} envelope that CustomAttachment.toJson
 * produces, so attachments serialised that way come back through the "type" branch.
 */
package com.aldevan.supercard.ui.chat.extension;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

/**
 * 自定义消息附件解析器
 */
public class CustomAttachParser implements MsgAttachmentParser {

    private static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "data";

    @Override
    public MsgAttachment parse(String json) {
        CustomAttachment attachment = null;
        try {
            JSONObject object = JSON.parseObject(json);

            // A non-empty "messagetype" takes priority over "type". A JSON number such as 5 is
            // read back as the string "5" before parseInt turns it into an int.
            String messageType = object.getString("messagetype");
            if(!TextUtils.isEmpty(messageType)){
                int type = Integer.parseInt(messageType);

                // Codes other than 1, 5, 6 and 7 leave attachment null, so parse returns null for
                // them instead of a default attachment.
                switch (type){
                    case 1://邀请好友入群
                        attachment = new InviteIntoGroupAttachment();
                        break;
                    case 5://红包
                        attachment = new RedPacketAttachment();
                        break;
                    case 6://已领取红包
                        attachment = new RedPacketOpenedAttachment();
                        break;
                    case 7://扫描
                        attachment = new SCanAttachment();
                        break;
                }

            }else {
                // getInteger yields null when "type" is missing, and unboxing that null throws;
                // the catch below turns this into a null result.
                int type = object.getInteger(KEY_TYPE);
                JSONObject data = object.getJSONObject(KEY_DATA);

                switch (type) {
                    case CustomAttachmentType.SnapChat:
                    case CustomAttachmentType.Sticker:
                        attachment = new StickerAttachment();
                        break;
                    case CustomAttachmentType.Location:
                        attachment = new LocationAttachments();
                        break;
                    case CustomAttachmentType.MyCard:
                        attachment = new MyCardAttachment();
                        break;
                    case CustomAttachmentType.SHARE_LOCATION:
                        attachment = new ShareLoacationAttachments();
                        break;
                    case CustomAttachmentType.OpenedRedPacket:
                        attachment = new RedPacketOpenedAttachment();
                        break;
                    default:
                        attachment = new DefaultCustomAttachment();
                        break;
                }
            }

            if (attachment != null) {
                // The full object goes to fromJson, not just its "data" member, so each subclass
                // reads its fields from wherever its own message layout keeps them.
                attachment.fromJson(object);
            }
        } catch (Exception e) {
            // Any failure is only logged. If the failure comes from fromJson, the instance created
            // above is still returned, partly filled.
            Log.e("huang","e=="+e.getMessage());
        }

        return attachment;
    }

    /**
     * Example: packData(8, null) gives {"type":8}, because a null data leaves the key out.
     */
    public static String packData(int type, JSONObject data) {
        JSONObject object = new JSONObject();
        object.put(KEY_TYPE, type);

        if (data != null) {
            object.put(KEY_DATA, data);
        }

        return object.toJSONString();
    }
}
