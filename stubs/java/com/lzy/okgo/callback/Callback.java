/*
 * Replacement of OkGo's request callback (com.lzy.okgo, served by no registry). convertResponse
 * runs on OkHttp's worker thread; every other method runs on the main thread.
 */
package com.lzy.okgo.callback;

import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public interface Callback<T> extends Converter<T> {
    /** Before the request is sent, on the thread that called execute. */
    void onStart(Request<?, ?> request);

    void onSuccess(Response<T> response);

    /** Network failure, a status outside 2xx, or a failed conversion. */
    void onError(Response<T> response);

    /** After onSuccess or onError. */
    void onFinish();

    /** Bytes of a request body written so far. */
    void uploadProgress(Progress progress);
}
