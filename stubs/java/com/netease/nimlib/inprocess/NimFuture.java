/*
 * Part of the replacement of the NetEase IM SDK: an answer the in-process service already has;
 * the callback set on it gets it on the main looper, as the SDK delivers answers.
 */
package com.netease.nimlib.inprocess;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.ResponseCode;

public final class NimFuture<T> implements InvocationFuture<T> {

    private final int code;
    private final T result;

    private NimFuture(int code, T result) {
        this.code = code;
        this.result = result;
    }

    public static <T> NimFuture<T> success(T result) {
        return new NimFuture<>(ResponseCode.RES_SUCCESS, result);
    }

    public static <T> NimFuture<T> failure(int code) {
        return new NimFuture<>(code, null);
    }

    /** Success with result when code is RES_SUCCESS, else failure with code. */
    public static <T> NimFuture<T> of(int code, T result) {
        return code == ResponseCode.RES_SUCCESS ? success(result) : failure(code);
    }

    /** The answer's code, read at once by in-process callers that set no callback (the backend stand-in). */
    public int code() {
        return code;
    }

    /** The answer on success, else null. */
    public T result() {
        return result;
    }

    @Override
    public void setCallback(RequestCallback<T> callback) {
        if (callback == null) {
            return;
        }
        NimSession.post(() -> {
            if (code == ResponseCode.RES_SUCCESS) {
                callback.onSuccess(result);
            } else {
                callback.onFailed(code);
            }
        });
    }
}
