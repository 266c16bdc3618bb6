/*
 * Listens for revoked messages and, for each non-null one, saves a local tip message in the same
 * session, stamped with the revoked message's time so the tip sits where it stood.
 */
package com.aldevan.supercard.ui.chat.chatutil;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * When a message is revoked, a tip takes its place in the session.
 */
public class NimMessageRevokeObserver implements Observer<IMMessage> {

    @Override
    public void onEvent(IMMessage message) {
        if (message == null) {
            return;
        }
        // The tip reuses the revoked message's session id and type, so it lands in that
        // conversation.
        IMMessage tip = MessageBuilder.createTipMessage(message.getSessionId(), message.getSessionType());
        tip.setContent("撤回了一条消息");
        NIMClient.getService(MsgService.class).saveMessageToLocalEx(tip, true, message.getTime());
    }
}
