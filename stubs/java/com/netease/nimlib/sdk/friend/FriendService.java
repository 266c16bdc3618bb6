/*
 * Part of the replacement of the NetEase IM SDK: friends and the per-contact "alert me" setting of
 * the logged-in account, kept in the in-process store.
 */
package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.inprocess.NimServer;
import com.netease.nimlib.inprocess.NimSession;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.friend.model.AddFriendData;

public class FriendService {

    private FriendService() {
    }

    public InvocationFuture<Void> addFriend(AddFriendData data) {
        return NimServer.addFriend(NimSession.account(), data);
    }

    public boolean isNeedMessageNotify(String account) {
        return NimServer.isNeedMessageNotify(NimSession.account(), account);
    }

    public InvocationFuture<Void> setMessageNotify(String account, boolean notify) {
        return NimServer.setMessageNotify(NimSession.account(), account, notify);
    }
}
