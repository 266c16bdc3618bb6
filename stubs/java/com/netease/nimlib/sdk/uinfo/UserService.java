/*
 * Part of the replacement of the NetEase IM SDK: user infos. The logged-in account keeps a local
 * cache (itself, its friends, and every account fetched); getAllUserInfo reads it, fetchUserInfo
 * fills it from the in-process store.
 */
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.inprocess.NimServer;
import com.netease.nimlib.inprocess.NimSession;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;

public class UserService {

    private UserService() {
    }

    /** Empty when nobody is logged in. */
    public List<NimUserInfo> getAllUserInfo() {
        return NimServer.cachedUserInfos(NimSession.account());
    }

    /** The infos of the accounts the store knows, in the order asked; unknown ones are left out. */
    public InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
        return NimServer.fetchUserInfos(NimSession.account(), accounts);
    }
}
