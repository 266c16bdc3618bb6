/*
 * Part of the replacement of the NetEase IM SDK: logs this process's client in and out against
 * the in-process store (NimServer), which accepts only an account's registered token.
 */
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.inprocess.NimFuture;
import com.netease.nimlib.inprocess.NimSession;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.ResponseCode;

public class AuthService {

    private AuthService() {
    }

    public InvocationFuture<LoginInfo> login(LoginInfo info) {
        if (NimSession.login(info)) {
            return NimFuture.success(info);
        }
        return NimFuture.failure(ResponseCode.RES_EUIDPASS);
    }

    public void logout() {
        NimSession.logout();
    }

    /**
     * The client type that kicked this one out. In-process only this client logs in, so no kick
     * ever happens and the answer is 0, a type no client has.
     */
    public int getKickedClientType() {
        return 0;
    }
}
