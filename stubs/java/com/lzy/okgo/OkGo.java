/*
 * Replacement of OkGo's entry point (com.lzy.okgo, served by no registry), over OkHttp 3: global
 * settings, the request factories, sending with retries, cancelling by tag, and answering
 * callbacks on the main thread. Nothing is cached (the app asks for CacheMode.NO_CACHE only).
 */
package com.lzy.okgo;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.DeleteRequest;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class OkGo {
    private static final OkGo INSTANCE = new OkGo();

    private final Handler delivery = new Handler(Looper.getMainLooper());
    /** Calls sent and not yet answered; cancelTag looks here. */
    private final List<Call> liveCalls = new ArrayList<>();
    private final HttpHeaders commonHeaders = new HttpHeaders();
    private OkHttpClient okHttpClient;
    private int retryCount;

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public static <T> DeleteRequest<T> delete(String url) {
        return new DeleteRequest<>(url);
    }

    /** Nothing here needs the application: no cache and no cookie store are kept. */
    public OkGo init(Application app) {
        return this;
    }

    public OkGo setOkHttpClient(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
        return this;
    }

    private synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .build();
        }
        return okHttpClient;
    }

    /** NO_CACHE, the only mode there is: every request goes to the network. */
    public OkGo setCacheMode(CacheMode cacheMode) {
        return this;
    }

    /** Without a cache there is nothing to expire. */
    public OkGo setCacheTime(long cacheTime) {
        return this;
    }

    /** How many times a request that failed in the network is sent again. */
    public OkGo setRetryCount(int retryCount) {
        this.retryCount = Math.max(0, retryCount);
        return this;
    }

    /** Headers sent with every request (a request's own headers of the same name win). */
    public HttpHeaders getCommonHeaders() {
        return commonHeaders;
    }

    /** The main-thread handler that answers callbacks. */
    public Handler getDelivery() {
        return delivery;
    }

    /**
     * Cancels every unanswered request sent with this tag; their callbacks are not called.
     */
    public void cancelTag(Object tag) {
        if (tag == null) {
            return;
        }
        synchronized (liveCalls) {
            for (Call call : liveCalls) {
                if (tag.equals(call.request().tag())) {
                    call.cancel();
                }
            }
        }
    }

    /** Sends the request built by a request builder and answers the callback on the main thread. */
    public <T> void enqueue(okhttp3.Request request, Callback<T> callback) {
        send(getOkHttpClient().newCall(request), callback, retryCount);
    }

    private <T> void send(final Call call, final Callback<T> callback, final int retriesLeft) {
        synchronized (liveCalls) {
            liveCalls.add(call);
        }
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                if (!c.isCanceled() && retriesLeft > 0) {
                    synchronized (liveCalls) {
                        liveCalls.remove(c);
                    }
                    send(c.clone(), callback, retriesLeft - 1);
                    return;
                }
                deliver(c, Response.<T>error(e), callback);
            }

            @Override
            public void onResponse(Call c, okhttp3.Response raw) {
                Response<T> result;
                try {
                    if (!raw.isSuccessful()) {
                        result = Response.error(new HttpException(raw.code(), raw.message()));
                    } else {
                        result = Response.success(callback.convertResponse(raw));
                    }
                } catch (Throwable t) {
                    result = Response.error(t);
                } finally {
                    raw.close();
                }
                deliver(c, result, callback);
            }
        });
    }

    private <T> void deliver(final Call call, final Response<T> response, final Callback<T> callback) {
        delivery.post(() -> {
            synchronized (liveCalls) {
                liveCalls.remove(call);
            }
            if (call.isCanceled()) {
                return;
            }
            if (response.isSuccessful()) {
                callback.onSuccess(response);
            } else {
                callback.onError(response);
            }
            callback.onFinish();
        });
    }
}
