package com.aldevan.supercard.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.jzvd.JZDataSource;
import cn.jzvd.JzvdStd;

/**
 * The video player of the watch-video screen: JzvdStd without its own back button, title and
 * full-screen button (the screen has its own), whose controls stay on the screen when the player
 * is made taller than the screen.
 */
public class JZVideoKeep extends JzvdStd {

    public JZVideoKeep(Context context) {
        super(context);
    }

    public JZVideoKeep(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Plays url under title; objects ride along in the data source (e.g. the video's path). */
    public void setUp(String url, String title, int screen, Object... objects) {
        JZDataSource dataSource = new JZDataSource(url, title);
        dataSource.objects = objects;
        setUp(dataSource, screen);
    }

    /** Hides the player's back button, title and full-screen button. */
    public void setGone() {
        hide(backButton);
        hide(titleTextView);
        hide(fullscreenButton);
        hide(batteryTimeLayout);
    }

    /**
     * Once the player is laid out with negative top and bottom margins (taller than the screen),
     * moves its top and bottom controls in by as much, so they stay on the screen.
     */
    public void setMargin() {
        post(() -> {
            ViewGroup.LayoutParams params = getLayoutParams();
            if (!(params instanceof MarginLayoutParams)) {
                return;
            }
            int outside = Math.max(0, -((MarginLayoutParams) params).topMargin);
            moveIn(topContainer, outside, true);
            moveIn(bottomContainer, outside, false);
        });
    }

    private static void hide(View view) {
        if (view != null) {
            view.setVisibility(GONE);
        }
    }

    private static void moveIn(View view, int by, boolean top) {
        if (view == null || !(view.getLayoutParams() instanceof MarginLayoutParams)) {
            return;
        }
        MarginLayoutParams params = (MarginLayoutParams) view.getLayoutParams();
        if (top) {
            params.topMargin = by;
        } else {
            params.bottomMargin = by;
        }
        view.setLayoutParams(params);
    }
}
