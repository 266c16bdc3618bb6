/*
 * Stand-in for the NetEase audio/video call SDK (a device): multi-party rooms are only names kept
 * in this process; no media flows. A room name can be taken once; a created room can be joined
 * and left again. A one-to-one call rings nobody:
 * it is placed and kept until it is hung up, and then its record (unanswered, 0 seconds) goes into
 * both chats as an avchat message through the in-process IM server.
 */
package com.netease.nimlib.sdk.avchat;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.inprocess.NimServer;
import com.netease.nimlib.inprocess.NimSession;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.avchat.constant.AVChatRecordState;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;
import com.netease.nimlib.sdk.avchat.model.AVChatChannelInfo;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class AVChatManager {

    /** The room name is already taken. */
    private static final int ROOM_EXISTS = 417;
    /** No such room, or not in it. */
    private static final int ROOM_NOT_FOUND = 404;

    private static final AVChatManager instance = new AVChatManager();

    private final Set<String> rooms = new HashSet<>();
    private final Set<String> joinedRooms = new HashSet<>();
    /** Calls placed and not hung up yet, by chat id; each holds its caller. */
    private final Map<Long, String> callers = new HashMap<>();
    private final Map<Long, AVChatData> calls = new HashMap<>();
    private long lastChatId;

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

    /** Calls account as the logged-in account; fails when nobody is logged in. */
    public void call2(String account, AVChatType callType, AVChatCallback<AVChatData> callback) {
        String caller = NimSession.account();
        AVChatData data = null;
        if (caller != null && account != null) {
            synchronized (calls) {
                data = new AVChatData(++lastChatId, account);
                calls.put(data.getChatId(), data);
                callers.put(data.getChatId(), caller);
            }
        }
        if (callback == null) {
            return;
        }
        AVChatData placed = data;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (placed != null) {
                callback.onSuccess(placed);
            } else {
                callback.onFailed(ResponseCode.RES_EXCEPTION);
            }
        });
    }

    /** Ends the call; nobody answered it, so it is recorded as canceled in both chats. */
    public void hangUp2(long chatId, AVChatCallback<Void> callback) {
        AVChatData data;
        String caller;
        synchronized (calls) {
            data = calls.remove(chatId);
            caller = callers.remove(chatId);
        }
        int code = ResponseCode.RES_ENONEXIST;
        if (data != null) {
            IMMessage record = new IMMessage(data.getAccount(), SessionTypeEnum.P2P, MsgTypeEnum.avchat, caller,
                    NimServer.nameOf(caller), "", new AVChatAttachment(AVChatRecordState.Canceled, 0),
                    System.currentTimeMillis());
            code = NimServer.send(caller, record);
        }
        if (callback == null) {
            return;
        }
        int result = code;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (result == ResponseCode.RES_SUCCESS) {
                callback.onSuccess(null);
            } else {
                callback.onFailed(result);
            }
        });
    }
}
