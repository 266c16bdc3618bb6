/*
 * Stand-in for the NetEase audio/video call SDK (a device): multi-party rooms are only names kept
 * in this process; no media flows. A room name can be taken once; a created room can be joined
 * and left again.
 */
package com.netease.nimlib.sdk.avchat;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatChannelInfo;

import java.util.HashSet;
import java.util.Set;

public class AVChatManager {

    /** The room name is already taken. */
    private static final int ROOM_EXISTS = 417;
    /** No such room, or not in it. */
    private static final int ROOM_NOT_FOUND = 404;

    private static final AVChatManager instance = new AVChatManager();

    private final Set<String> rooms = new HashSet<>();
    private final Set<String> joinedRooms = new HashSet<>();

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

    /** Joins a created room; fails with 404 when no room has that name. */
    public void joinRoom2(String roomName, AVChatType callType, AVChatCallback<Void> callback) {
        boolean joined;
        synchronized (rooms) {
            joined = rooms.contains(roomName);
            if (joined) {
                joinedRooms.add(roomName);
            }
        }
        answer(joined, ROOM_NOT_FOUND, callback);
    }

    /** Leaves a joined room; fails with 404 when not in it. */
    public void leaveRoom2(String roomName, AVChatCallback<Void> callback) {
        boolean left;
        synchronized (rooms) {
            left = joinedRooms.remove(roomName);
        }
        answer(left, ROOM_NOT_FOUND, callback);
    }

    private void answer(boolean success, int failureCode, AVChatCallback<Void> callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (success) {
                callback.onSuccess(null);
            } else {
                callback.onFailed(failureCode);
            }
        });
    }
}
