/*
 * A Picasso Downloader that fetches each image synchronously through the given OkHttp client. It
 * turns Picasso's network-policy bits into OkHttp cache control, turns a failed response into a
 * ResponseException, and passes the body stream, whether it came from cache, and its length to
 * Picasso.
 */
package com.aldevan.supercard.views;

import android.net.Uri;

import com.squareup.picasso.Downloader;
import com.squareup.picasso.NetworkPolicy;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

/**
 * Picasso's downloader over the given OkHttp client.
 */
public class ImageDownLoader implements Downloader {
    private final OkHttpClient client;

    public ImageDownLoader(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public Response load(Uri uri, int networkPolicy) throws IOException {
        Request.Builder builder = new Request.Builder().url(uri.toString());
        // Offline-only maps to FORCE_CACHE; when the image is not cached, OkHttp answers 504,
        // which the status check below turns into an exception.
        if (NetworkPolicy.isOfflineOnly(networkPolicy)) {
            builder.cacheControl(CacheControl.FORCE_CACHE);
        } else if (!NetworkPolicy.shouldReadFromDiskCache(networkPolicy)) {
            // A policy that skips the disk cache maps to FORCE_NETWORK; otherwise OkHttp applies
            // its normal cache rules.
            builder.cacheControl(CacheControl.FORCE_NETWORK);
        }
        okhttp3.Response response = client.newCall(builder.build()).execute();
        if (!response.isSuccessful()) {
            // The response is closed before throwing so its connection is released.
            response.close();
            throw new ResponseException(response.code() + " " + response.message(), networkPolicy, response.code());
        }
        ResponseBody body = response.body();
        // The cache flag is true when OkHttp served the image from its cache; contentLength is -1
        // when the length is unknown. Picasso reads the body stream and closes it.
        return new Response(body.byteStream(), response.cacheResponse() != null, body.contentLength());
    }

    /**
     * Nothing is released here; the OkHttp client belongs to whoever passed it in.
     */
    @Override
    public void shutdown() {
    }
}
