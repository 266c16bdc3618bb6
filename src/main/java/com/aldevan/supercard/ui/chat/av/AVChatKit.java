package com.aldevan.supercard.ui.chat.av;

import android.content.Context;
import android.util.Log;

import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;

/**
 * Entry of the audio/video call module. Calls are a device: this keeps what the app sets (context,
 * options, the logged-in account) for the call screens, and places a call through the call SDK
 * without media, so nobody answers it and it ends as unanswered.
 */
public class AVChatKit {
    private static Context context;
    private static AVChatOptions options;
    private static String account;
    private static boolean mainTaskLaunching;

    public static void setContext(Context c) {
        context = c.getApplicationContext();
    }

    public static void init(AVChatOptions avChatOptions) {
        options = avChatOptions;
    }

    public static void setAccount(String acc) {
        account = acc;
    }

    public static void setMainTaskLaunching(boolean launching) {
        mainTaskLaunching = launching;
    }

    /**
     * Calls account (shown as displayName) with callType, AVChatType's value; source tells where
     * the call was started from. Without media nobody can answer, so the call is hung up once it
     * is placed and the chat gets its record.
     */
    public static void outgoingCall(Context context, String account, String displayName, int callType, int source) {
        AVChatType type = callType == AVChatType.VIDEO.getValue() ? AVChatType.VIDEO : AVChatType.AUDIO;
        AVChatManager.getInstance().call2(account, type, new AVChatCallback<AVChatData>() {
            @Override
            public void onSuccess(AVChatData data) {
                AVChatManager.getInstance().hangUp2(data.getChatId(), null);
            }

            @Override
            public void onFailed(int code) {
                Log.e("AVChatKit", "call to " + account + " failed, code " + code);
            }

            @Override
            public void onException(Throwable exception) {
                Log.e("AVChatKit", "call to " + account + " failed", exception);
            }
        });
    }
}
