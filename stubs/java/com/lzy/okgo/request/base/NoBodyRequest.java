/*
 * Replacement of OkGo's body-less request (com.lzy.okgo, served by no registry): the parameters
 * go into the URL's query string.
 */
package com.lzy.okgo.request.base;

import com.lzy.okgo.callback.Callback;

import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;

public abstract class NoBodyRequest<T, R extends NoBodyRequest<T, R>> extends Request<T, R> {

    protected NoBodyRequest(String url, String method) {
        super(url, method);
    }

    @Override
    protected okhttp3.Request generateRequest(Callback<?> callback) {
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet()) {
            for (String value : e.getValue()) {
                urlBuilder.addQueryParameter(e.getKey(), value);
            }
        }
        return requestBuilder().url(urlBuilder.build()).method(method, null).build();
    }
}
