/*
 * Stand-in for the NetEase audio/video call SDK (a device): multi-party rooms are only names kept
 * in this process; no media flows. A room name can be taken once.
 */
package com.netease.nimlib.sdk.avchat;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.avchat.model.AVChatChannelInfo;

import java.util.HashSet;
import java.util.Set;

public class AVChatManager {

    /** The room name is already taken. */
    private static final int ROOM_EXISTS = 417;

    private static final AVChatManager instance = new AVChatManager();

    private final Set<String> rooms = new HashSet<>();

    private AVChatManager() {
    }

    public static AVChatManager getInstance() {
        return instance;
    }

    public void createRoom(String roomName, String extraMessage, AVChatCallback<AVChatChannelInfo> callback) {
        boolean created;
        synchronized (rooms) {
            created = rooms.add(roomName);
        }
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (created) {
                callback.onSuccess(new AVChatChannelInfo());
            } else {
                callback.onFailed(ROOM_EXISTS);
            }
        });
    }
}
