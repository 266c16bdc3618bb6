/*
 * Stand-in for Umeng share's image (com.umeng.socialize, served by no registry): keeps its URL.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "UMImage{" + url + "}";
    }
}
