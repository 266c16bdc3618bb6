package com.aldevan.supercard.ui.chat.av;

import android.content.Context;
import android.util.Log;

import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;

import java.util.ArrayList;

/**
 * Entry of the audio/video call module. Calls are a device: this keeps what the app sets (context,
 * options, the logged-in account) for the call screens, and places a call through the call SDK
 * without media, so nobody answers it and it ends as unanswered.
 */
public class AVChatKit {
    private static final String TAG = "AVChatKit";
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
     * Places a video call in the team's room, which the caller has created: this account joins the
     * room through the call SDK. Calls are a device: no call screen opens and no media flows, so
     * the call is ended (the room left) as soon as it is placed.
     */
    public static void outgoingTeamCall(Context context, boolean receivedCall, String teamId, String roomName,
                                        ArrayList<String> accounts, String teamName) {
        AVChatManager.getInstance().joinRoom2(roomName, AVChatType.VIDEO, new AVChatCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                Log.i(TAG, "team call in room " + roomName + " of team " + teamId + " (" + teamName
                        + "), members " + accounts);
                AVChatManager.getInstance().leaveRoom2(roomName, new AVChatCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        Log.i(TAG, "team call in room " + roomName + " ended");
                        TeamAVChatProfile.sharedInstance().setTeamAVChatting(false);
                    }

                    @Override
                    public void onFailed(int code) {
                        TeamAVChatProfile.sharedInstance().setTeamAVChatting(false);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        TeamAVChatProfile.sharedInstance().setTeamAVChatting(false);
                    }
                });
            }

            @Override
            public void onFailed(int code) {
                Log.i(TAG, "team call in room " + roomName + " failed: " + code);
                TeamAVChatProfile.sharedInstance().setTeamAVChatting(false);
            }

            @Override
            public void onException(Throwable exception) {
                TeamAVChatProfile.sharedInstance().setTeamAVChatting(false);
            }
        });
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
                Log.e(TAG, "call to " + account + " failed, code " + code);
            }

            @Override
            public void onException(Throwable exception) {
                Log.e(TAG, "call to " + account + " failed", exception);
            }
        });
    }
}
