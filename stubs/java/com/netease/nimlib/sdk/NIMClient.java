/*
 * Part of the replacement of the NetEase IM SDK: the client's entry point. init starts this
 * process's client session (logging in with the saved LoginInfo when the in-process store knows
 * it); getService hands out one instance of each service, bound to the logged-in account.
 */
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.inprocess.NimSession;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public class NIMClient {

    private static final Map<Class<?>, Object> services = new HashMap<>();

    private NIMClient() {
    }

    public static void init(Context context, LoginInfo loginInfo, SDKOptions options) {
        NimSession.start();
        if (loginInfo != null) {
            NimSession.login(loginInfo);
        }
    }

    public static <T> T getService(Class<T> clazz) {
        synchronized (services) {
            Object service = services.get(clazz);
            if (service == null) {
                try {
                    Constructor<T> constructor = clazz.getDeclaredConstructor();
                    constructor.setAccessible(true);
                    service = constructor.newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalArgumentException("not a NIM service: " + clazz, e);
                }
                services.put(clazz, service);
            }
            return clazz.cast(service);
        }
    }
}
