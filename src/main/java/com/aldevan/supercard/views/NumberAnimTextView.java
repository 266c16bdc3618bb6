package com.aldevan.supercard.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * A TextView that counts up to a number: setNumberString("12.50") shows 0.00, then rising values
 * with the same number of decimals, and ends on exactly "12.50". Text that is not a number is shown
 * as it is, and setText still sets text directly.
 */
public class NumberAnimTextView extends TextView {
    private static final long DURATION = 1000;
    private ValueAnimator animator;

    public NumberAnimTextView(Context context) {
        super(context);
    }

    public NumberAnimTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberAnimTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setNumberString(String number) {
        if (animator != null) {
            animator.cancel();
        }
        final BigDecimal target;
        try {
            target = new BigDecimal(number.trim());
        } catch (RuntimeException e) {
            setText(number);
            return;
        }
        final int scale = Math.max(target.scale(), 0);
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = animation.getAnimatedFraction();
                BigDecimal value = fraction >= 1f ? target
                        : target.multiply(new BigDecimal(Float.toString(fraction))).setScale(scale, RoundingMode.DOWN);
                setText(fraction >= 1f ? number.trim() : value.toPlainString());
            }
        });
        setText(BigDecimal.ZERO.setScale(scale).toPlainString());
        animator.start();
    }
}
