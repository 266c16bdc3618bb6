/*
 * Part of the replacement of the NetEase IM SDK: what an asynchronous service call returns; the
 * callback set on it receives the answer on the main thread.
 */
package com.netease.nimlib.sdk;

public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
