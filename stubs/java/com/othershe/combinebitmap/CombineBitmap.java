/*
 * Replacement of CombineBitmap (com.othershe.combinebitmap, served by no registry): loads the
 * pictures at the given URLs with Glide off the main thread, has the layout manager draw them
 * into one square bitmap, and hands it to the OnProgressListener on the main thread.
 */
package com.othershe.combinebitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.othershe.combinebitmap.layout.ILayoutManager;
import com.othershe.combinebitmap.layout.WechatLayoutManager;
import com.othershe.combinebitmap.listener.OnProgressListener;

public class CombineBitmap {
    private final Context context;
    private ILayoutManager layoutManager = new WechatLayoutManager();
    private int gapColor = Color.WHITE;
    private int gapDp;
    private int sizeDp = 50;
    private String[] urls = new String[0];
    private OnProgressListener progressListener;

    private CombineBitmap(Context context) {
        this.context = context.getApplicationContext();
    }

    public static CombineBitmap init(Context context) {
        return new CombineBitmap(context);
    }

    public CombineBitmap setLayoutManager(ILayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        return this;
    }

    public CombineBitmap setGapColor(int gapColor) {
        this.gapColor = gapColor;
        return this;
    }

    /** Width of the lines between the pictures, in dp. */
    public CombineBitmap setGap(int gapDp) {
        this.gapDp = gapDp;
        return this;
    }

    /** Width and height of the combined bitmap, in dp. */
    public CombineBitmap setSize(int sizeDp) {
        this.sizeDp = sizeDp;
        return this;
    }

    public CombineBitmap setUrls(String... urls) {
        this.urls = urls;
        return this;
    }

    public CombineBitmap setOnProgressListener(OnProgressListener listener) {
        this.progressListener = listener;
        return this;
    }

    /** Starts loading; a picture that fails to load leaves its cell blank. */
    public void build() {
        final float density = context.getResources().getDisplayMetrics().density;
        final int size = Math.round(sizeDp * density);
        final int gap = Math.round(gapDp * density);
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        if (progressListener != null) {
            progressListener.onStart();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap[] bitmaps = new Bitmap[urls.length];
                for (int i = 0; i < urls.length; i++) {
                    try {
                        bitmaps[i] = Glide.with(context).asBitmap().load(urls[i]).submit(size, size).get();
                    } catch (Exception e) {
                        bitmaps[i] = null;
                    }
                }
                final Bitmap combined = layoutManager.combineBitmap(size, gap, gapColor, bitmaps);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (progressListener != null) {
                            progressListener.onComplete(combined);
                        }
                    }
                });
            }
        }, "CombineBitmap").start();
    }
}
