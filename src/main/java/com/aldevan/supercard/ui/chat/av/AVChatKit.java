package com.aldevan.supercard.ui.chat.av;

import android.content.Context;
import android.util.Log;

import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;

import java.util.ArrayList;

/**
 * Entry of the audio/video call module. Calls are a device: this keeps what the app sets (context,
 * options, the logged-in account) for the call screens.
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
}
