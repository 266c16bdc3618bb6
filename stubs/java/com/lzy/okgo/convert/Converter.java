/*
 * Replacement of OkGo's convert step (com.lzy.okgo, served by no registry): turns the raw OkHttp
 * response into the body type a callback wants. Runs on OkHttp's worker thread.
 */
package com.lzy.okgo.convert;

public interface Converter<T> {
    T convertResponse(okhttp3.Response response) throws Throwable;
}
