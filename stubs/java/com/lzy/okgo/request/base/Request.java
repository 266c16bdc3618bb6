/*
 * Replacement of OkGo's request builder base (com.lzy.okgo, served by no registry), over OkHttp:
 * tag, headers and parameters are gathered here, and execute sends the request through OkGo's
 * OkHttpClient, answering the callback on the main thread.
 */
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;

import java.util.Map;

public abstract class Request<T, R extends Request<T, R>> {
    protected final String url;
    protected final String method;
    protected Object tag;
    protected final HttpParams params = new HttpParams();
    protected final HttpHeaders headers = new HttpHeaders();

    protected Request(String url, String method) {
        this.url = url;
        this.method = method;
    }

    @SuppressWarnings("unchecked")
    private R self() {
        return (R) this;
    }

    /** Requests sent with this tag can be cancelled together by OkGo.cancelTag. */
    public R tag(Object tag) {
        this.tag = tag;
        return self();
    }

    public R headers(HttpHeaders headers) {
        this.headers.put(headers);
        return self();
    }

    public R params(HttpParams params) {
        this.params.put(params);
        return self();
    }

    public R params(Map<String, String> params) {
        this.params.put(params);
        return self();
    }

    /** The OkHttp request; body requests report upload progress to the callback. */
    protected abstract okhttp3.Request generateRequest(Callback<?> callback);

    /** OkGo's common headers, then this request's own (which win), and the tag. */
    protected okhttp3.Request.Builder requestBuilder() {
        HttpHeaders all = new HttpHeaders();
        all.put(OkGo.getInstance().getCommonHeaders());
        all.put(headers);
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().tag(tag);
        for (Map.Entry<String, String> e : all.headersMap.entrySet()) {
            builder.header(e.getKey(), e.getValue());
        }
        return builder;
    }

    /** Sends the request; the callback's own convert step makes the body of type T. */
    public void execute(Callback<T> callback) {
        callback.onStart(this);
        OkGo.getInstance().enqueue(generateRequest(callback), callback);
    }
}
