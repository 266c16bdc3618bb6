/*
 * Bundles chat settings for one session with hooks that callers override by subclassing. The
 * defaults of isAllowSendMessage, createStickerAttachment and onActivityResult allow every
 * message, make no sticker and do nothing. The class and each OptionsButton implement
 * Serializable, so a subclass that adds fields has to keep them serializable for the object to
 * serialize.
 */
package com.aldevan.supercard.ui.chat.extension;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.Serializable;
import java.util.ArrayList;

public class SessionCustomization implements Serializable {

    /**
     * 定制会话聊天背景颜色
     */
    public int backgroundColor;

    /**
     * 定制会话聊天背景图，和backgroundColor不可以同时设置。仅支持本地资源
     */
    public String backgroundUri;

    /**
     * 是否有贴图
     */
    public boolean withSticker;

    /**
     * 第三方扩展功能按键列表
     */
    public ArrayList<OptionsButton> buttons;

    /**
     * （可选）是否允许发送消息。如果返回false，则不发送消息，由该方法自行处理发送逻辑。
     * 参数为未发送的消息结构。默认直接发送原消息。
     */
    public boolean isAllowSendMessage(IMMessage message) {
        return true;
    }

    /**
     * （可选）生成自定义贴图消息。
     */
    public MsgAttachment createStickerAttachment(String category, String item) {
        return null;
    }


    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    /**
     * Subclasses supply the click action. onClick receives the session id, so a button learns
     * which session it acts on from the call rather than from its own fields.
     */
    public static abstract class OptionsButton implements Serializable {
        public int iconId;

        public abstract void onClick(Context context, View view, String sessionId);
    }
}
