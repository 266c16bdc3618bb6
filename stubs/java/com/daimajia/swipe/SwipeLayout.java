/*
 * Replacement of daimajia's SwipeLayout (com.daimajia.swipe, served by no registry): a FrameLayout
 * whose last child (the surface) is dragged left with ViewDragHelper to reveal the child before it
 * (the bottom view, kept at the right edge).
 */
package com.daimajia.swipe;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SwipeLayout extends FrameLayout {

    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onClose(SwipeLayout layout);

        void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);

        void onHandRelease(SwipeLayout layout, float xvel, float yvel);
    }

    private enum Status { CLOSE, MIDDLE, OPEN }

    private final ViewDragHelper dragHelper;
    private final List<SwipeListener> swipeListeners = new ArrayList<>();
    private boolean swipeEnabled = true;
    private boolean clickToClose;
    /** The surface's shift from its closed place: 0 closed, -bottom width open. */
    private int surfaceOffset;
    private Status status = Status.CLOSE;
    private boolean closingByClick;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The XML attributes go on to FrameLayout but this class never reads them, so daimajia's
        // drag edge, show mode and click-to-close attributes have no effect, and the surface
        // always drags to the left.
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(@NonNull View child, int pointerId) {
                return swipeEnabled && child == surfaceView() && bottomView() != null;
            }

            @Override
            public int getViewHorizontalDragRange(@NonNull View child) {
                return dragRange();
            }

            @Override
            public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
                int closed = getPaddingLeft();
                return Math.max(closed - dragRange(), Math.min(closed, left));
            }

            @Override
            public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
                return child.getTop();
            }

            @Override
            public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
                surfaceOffset = left - getPaddingLeft();
                for (SwipeListener listener : swipeListeners) {
                    listener.onUpdate(SwipeLayout.this, surfaceOffset, 0);
                }
                updateStatus();
            }

            @Override
            public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
                for (SwipeListener listener : swipeListeners) {
                    listener.onHandRelease(SwipeLayout.this, xvel, yvel);
                }
                // Any leftward speed opens and any rightward speed closes, and the halfway mark
                // decides only a release at rest. Daimajia's layout ignores speeds under the drag
                // helper's minimum and otherwise opens past a fraction of the drag distance, a
                // fraction that depends on whether the layout was open before the drag.
                boolean open = xvel < 0 || (xvel == 0 && -surfaceOffset > dragRange() / 2);
                dragHelper.settleCapturedViewAt(getPaddingLeft() - (open ? dragRange() : 0), releasedChild.getTop());
                ViewCompat.postInvalidateOnAnimation(SwipeLayout.this);
            }
        });
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }

    public void addSwipeListener(SwipeListener listener) {
        swipeListeners.add(listener);
    }

    /** When open, a tap on the surface closes the layout instead of reaching the surface. */
    public void setClickToClose(boolean clickToClose) {
        this.clickToClose = clickToClose;
    }

    public void close() {
        close(true);
    }

    /** Closes with the slide animation, or at once (used when a list row is reused). */
    public void close(boolean smooth) {
        View surface = surfaceView();
        if (surface == null) {
            return;
        }
        if (smooth && ViewCompat.isLaidOut(this)) {
            dragHelper.smoothSlideViewTo(surface, getPaddingLeft(), surface.getTop());
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            dragHelper.abort();
            surface.offsetLeftAndRight(-surfaceOffset);
            surfaceOffset = 0;
            updateStatus();
        }
    }

    private View surfaceView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    private View bottomView() {
        return getChildCount() < 2 ? null : getChildAt(getChildCount() - 2);
    }

    private int dragRange() {
        View bottom = bottomView();
        return bottom == null ? 0 : bottom.getMeasuredWidth();
    }

    private void updateStatus() {
        Status old = status;
        status = surfaceOffset == 0 ? Status.CLOSE
                : surfaceOffset == -dragRange() ? Status.OPEN : Status.MIDDLE;
        if (old == status) {
            return;
        }
        for (SwipeListener listener : swipeListeners) {
            if (old == Status.CLOSE) {
                listener.onStartOpen(this);
            } else if (old == Status.OPEN) {
                listener.onStartClose(this);
            }
            if (status == Status.OPEN) {
                listener.onOpen(this);
            } else if (status == Status.CLOSE) {
                listener.onClose(this);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View bottomView = bottomView();
        if (bottomView != null) {
            int r = getWidth() - getPaddingRight();
            // The bottom view stays at the right edge under the moving surface, as in daimajia's
            // LayDown mode; its default PullOut mode slides the bottom view in together with the
            // surface.
            bottomView.layout(r - bottomView.getMeasuredWidth(), bottomView.getTop(), r, bottomView.getBottom());
        }
        View surface = surfaceView();
        if (surface != null && surfaceOffset != 0) {
            surface.offsetLeftAndRight(surfaceOffset);
        }
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private boolean onSurface(MotionEvent ev) {
        View surface = surfaceView();
        return surface != null && ev.getX() >= surface.getLeft() && ev.getX() < surface.getRight()
                && ev.getY() >= surface.getTop() && ev.getY() < surface.getBottom();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnabled) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            closingByClick = clickToClose && status == Status.OPEN && onSurface(ev);
        }
        return closingByClick || dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeEnabled) {
            return super.onTouchEvent(ev);
        }
        dragHelper.processTouchEvent(ev);
        int action = ev.getActionMasked();
        if (closingByClick && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            closingByClick = false;
            if (action == MotionEvent.ACTION_UP && status == Status.OPEN) {
                close();
            }
            return true;
        }
        if (action == MotionEvent.ACTION_UP && (status != Status.CLOSE
                || dragHelper.getViewDragState() != ViewDragHelper.STATE_IDLE)) {
            // A swipe is not a click on the layout.
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
        } else {
            super.onTouchEvent(ev);
        }
        return true;
    }
}
