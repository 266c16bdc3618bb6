/*
 * Keeps a pull-to-refresh from taking sideways swipes meant for a pager inside it. Each gesture is
 * judged from its down point; the fields carry that point and a flag between calls, so events must
 * arrive in the usual down, move, up order.
 */
package com.aldevan.supercard.views;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * SwipeRefreshLayout around a ViewPager: once a drag turns out mostly horizontal, the rest of the
 * gesture is left to the pager instead of starting a refresh.
 */
public class VpSwipeRefreshLayout extends SwipeRefreshLayout {
    /**
     * Pixels a finger must move sideways before the drag counts as horizontal, read once from
     * ViewConfiguration.
     */
    private final int touchSlop;
    private float startX;
    private float startY;
    private boolean pagerDragging;

    public VpSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public VpSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                pagerDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once judged horizontal, the gesture stays with the pager even if it later turns
                // vertical.
                if (pagerDragging) {
                    return false;
                }
                float dx = Math.abs(ev.getX() - startX);
                float dy = Math.abs(ev.getY() - startY);
                // With a slop of 24, a move of dx 30 and dy 10 goes to the pager; dx 20 and dy 5
                // stays undecided for the refresh layout.
                if (dx > touchSlop && dx > dy) {
                    pagerDragging = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Reset so the next gesture starts undecided.
                pagerDragging = false;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
