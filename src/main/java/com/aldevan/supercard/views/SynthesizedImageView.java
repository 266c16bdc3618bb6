package com.aldevan.supercard.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.othershe.combinebitmap.CombineBitmap;
import com.othershe.combinebitmap.layout.WechatLayoutManager;
import com.othershe.combinebitmap.listener.OnProgressListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Group avatar made of the members' avatars: up to nine pictures in one grid, composed by
 * CombineBitmap. Set the pictures, the size and the default image, then call load(); the default
 * image shows until the grid is ready, and stays when no member has a picture.
 */
public class SynthesizedImageView extends AppCompatImageView {
    private static final int MAX_PICTURES = 9;
    private static final int GAP_COLOR = 0xFFEEEEEE;
    private static final int GAP_DP = 2;

    private final List<String> urls = new ArrayList<>();
    private int synthesizedWidth;
    private int synthesizedHeight;
    private int defaultImageRes;
    /** Counts the loads, so a grid that arrives after a newer load() is dropped. */
    private int loadCount;

    public SynthesizedImageView(Context context) {
        super(context);
    }

    public SynthesizedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SynthesizedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The members' picture addresses; empty ones are skipped, at most nine are drawn. */
    public SynthesizedImageView displayImage(List<String> imageUrls) {
        urls.clear();
        if (imageUrls != null) {
            for (String url : imageUrls) {
                if (!TextUtils.isEmpty(url) && urls.size() < MAX_PICTURES) {
                    urls.add(url);
                }
            }
        }
        return this;
    }

    /** Size of the composed picture, in pixels. */
    public SynthesizedImageView synthesizedWidthHeight(int width, int height) {
        this.synthesizedWidth = width;
        this.synthesizedHeight = height;
        return this;
    }

    public SynthesizedImageView defaultImage(int resId) {
        this.defaultImageRes = resId;
        return this;
    }

    public void load() {
        final int load = ++loadCount;
        if (defaultImageRes != 0) {
            setImageResource(defaultImageRes);
        }
        if (urls.isEmpty()) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        int sizePx = Math.max(synthesizedWidth, synthesizedHeight);
        if (sizePx <= 0) {
            sizePx = Math.max(getWidth(), getHeight());
        }
        int sizeDp = sizePx > 0 ? Math.max(1, Math.round(sizePx / density)) : 50;
        CombineBitmap.init(getContext())
                .setLayoutManager(new WechatLayoutManager())
                .setGapColor(GAP_COLOR)
                .setGap(GAP_DP)
                .setSize(sizeDp)
                .setUrls(urls.toArray(new String[0]))
                .setOnProgressListener(new OnProgressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onComplete(Bitmap bitmap) {
                        if (load == loadCount && bitmap != null) {
                            setImageBitmap(bitmap);
                        }
                    }
                })
                .build();
    }
}
