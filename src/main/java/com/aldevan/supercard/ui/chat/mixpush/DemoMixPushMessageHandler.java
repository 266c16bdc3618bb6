/*
 * Handles clicks on mixed-push notifications for the NIM SDK. It reads a session ID and numeric
 * session type from the payload and wraps them in an empty IMMessage. It then starts an activity
 * with a one-item message list as an extra.
 */
package com.aldevan.supercard.ui.chat.mixpush;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.netease.nimlib.sdk.mixpush.MixPushMessageHandler;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.Map;

public class DemoMixPushMessageHandler implements MixPushMessageHandler {
    public static final String PAYLOAD_SESSION_ID = "sessionID";
    public static final String PAYLOAD_SESSION_TYPE = "sessionType";

    @Override
    public boolean onNotificationClicked(Context context, Map<String, String> payload) {
        String sessionID = payload.get(PAYLOAD_SESSION_ID);
        String sessionType = payload.get(PAYLOAD_SESSION_TYPE);
        // Both payload keys must be present; if either is missing, it returns false and launches
        // nothing.
        if (sessionID == null || sessionType == null) {
            return false;
        }

        // A non-numeric type string makes Integer.valueOf throw NumberFormatException, which is
        // not caught here.
        int typeValue = Integer.valueOf(sessionType);

        ArrayList<IMMessage> messages = new ArrayList<>();
        // The empty message carries only the session ID, type and a zero time, enough to identify
        // the conversation to open.
        IMMessage message = MessageBuilder.createEmptyMessage(sessionID, SessionTypeEnum.typeOfValue(typeValue), 0L);
        messages.add(message);

        Intent intent = new Intent();
        intent.setComponent(initLaunchComponent(context));
        // CLEAR_TOP with SINGLE_TOP reuses an existing instance of the target activity instead of
        // stacking another. NEW_TASK is needed because the context may not be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setAction(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT", messages);
        context.startActivity(intent);

        return true;
    }

    @Override
    public boolean cleanMixPushNotifications(int pushType) {
        return true;
    }

    private ComponentName initLaunchComponent(Context context) {
        // ComponentName用于标识Android中的某个组件
        return null;
    }
}
