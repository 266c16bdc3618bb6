/*
 * Part of the replacement of the NetEase IM SDK (com.netease.nimlib.sdk): an observer that the
 * *ServiceObserve services call on the main thread.
 */
package com.netease.nimlib.sdk;

import java.io.Serializable;

public interface Observer<T> extends Serializable {
    void onEvent(T t);
}
