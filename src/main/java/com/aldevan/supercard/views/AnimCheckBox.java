/*
 * State is held in two fields: checked changes at once, while progress follows it and is the only
 * thing onDraw reads. A tap animates progress over 200 ms from its current value; setChecked sets
 * it straight to 0 or 1. The listener is called as soon as checked changes, before any animation
 * ends, and only when the state really flips.
 */
package com.aldevan.supercard.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round switch of the chat settings screens: a grey ring when off, a gold disc with a white tick
 * when on. A tap toggles it and draws the tick in; setChecked changes it at once. The listener
 * hears every change of state, with changedByUser telling a tap from setChecked.
 */
public class AnimCheckBox extends View {
    private static final int COLOR_ON = Color.parseColor("#DBC48C");
    private static final int COLOR_OFF = Color.parseColor("#CCCCCC");
    private static final long ANIM_DURATION = 200;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path tick = new Path();
    private boolean checked;
    /** 0 shows the off state, 1 the on state; values between are the drawing-in of the tick. */
    private float progress;
    /**
     * Kept so that the next change can cancel an animation still running.
     */
    private ValueAnimator animator;
    private OnCheckedChangeListener listener;

    public AnimCheckBox(Context context) {
        this(context, null);
    }

    public AnimCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        // A tap flips the state and reports changedByUser as true.
        setOnClickListener(v -> setChecked(!checked, true));
    }

    public void setChecked(boolean checked) {
        setChecked(checked, false);
    }

    private void setChecked(boolean checked, boolean byUser) {
        if (animator != null) {
            // Cancelling first stops an old animation from writing progress after the new state
            // has been set.
            animator.cancel();
        }
        // Setting the same state again calls no listener; it sets progress to the end value, which
        // also completes an animation cancelled halfway.
        if (this.checked == checked) {
            progress = checked ? 1f : 0f;
            invalidate();
            return;
        }
        this.checked = checked;
        if (byUser) {
            // The animation starts from the current progress, so a tap during an animation
            // reverses from where it is, for example from 0.4 back to 0, still over the full 200
            // ms.
            animator = ValueAnimator.ofFloat(progress, checked ? 1f : 0f);
            animator.setDuration(ANIM_DURATION);
            animator.addUpdateListener(a -> {
                progress = (float) a.getAnimatedValue();
                invalidate();
            });
            animator.start();
        } else {
            progress = checked ? 1f : 0f;
            invalidate();
        }
        if (listener != null) {
            // The listener runs synchronously, while any tap animation has only just started.
            listener.onCheckedChanged(this, checked, byUser);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The preferred size is 24dp, for example 72 px at density 3; resolveSize keeps it unless
        // the parent's measure spec imposes another size.
        int preferred = (int) (24 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(preferred, widthMeasureSpec), resolveSize(preferred, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // size is the smaller side of the content box, so the circle fits in a view that is not
        // square.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float stroke = size / 12f;
        // The radius is reduced by half the stroke so the ring's outer edge touches the content
        // box: for size 72, stroke is 6, radius is 33 and the outer edge is at 36.
        float radius = size / 2f - stroke / 2f;

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(COLOR_OFF);
        canvas.drawCircle(cx, cy, radius, paint);

        if (progress <= 0f) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(COLOR_ON);
        // The disc grows from the centre to the ring's outer edge, so at progress 1 it covers the
        // grey ring completely.
        canvas.drawCircle(cx, cy, (radius + stroke / 2f) * progress, paint);

        // The tick: a short stroke down to the bottom point, then a long one up; progress draws
        // it from its start.
        float x0 = cx - size * 0.22f, y0 = cy;
        float x1 = cx - size * 0.05f, y1 = cy + size * 0.17f;
        float x2 = cx + size * 0.24f, y2 = cy - size * 0.15f;
        float first = (float) Math.hypot(x1 - x0, y1 - y0);
        float second = (float) Math.hypot(x2 - x1, y2 - y1);
        // The legs are about 0.240*size and 0.432*size long. At progress 0.5, drawn is 0.336*size,
        // which is past the first leg, so the short stroke is finished and about 22% of the long
        // one is drawn.
        float drawn = (first + second) * progress;
        tick.reset();
        tick.moveTo(x0, y0);
        if (drawn <= first) {
            float f = drawn / first;
            tick.lineTo(x0 + (x1 - x0) * f, y0 + (y1 - y0) * f);
        } else {
            float f = (drawn - first) / second;
            tick.lineTo(x1, y1);
            tick.lineTo(x1 + (x2 - x1) * f, y1 + (y2 - y1) * f);
        }
        paint.setStyle(Paint.Style.STROKE);
        // Round caps and joins soften the ends and the corner of the tick.
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(Color.WHITE);
        canvas.drawPath(tick, paint);
    }

    /**
     * Called on every real change of state, both from a tap and from setChecked.
     */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(AnimCheckBox checkBox, boolean isChecked, boolean changedByUser);
    }
}
