/*
 * Shows a drawable through a matrix built from two parts: baseMatrix fits the picture into the
 * view, and suppMatrix holds the user's zoom and pan on top of that fit. getScale reads only
 * suppMatrix, so 1 means the fitted size, and zoomBy clamps that scale between 1 and MAX_ZOOM. A
 * new drawable or a size change runs fit(), which recomputes the fit and drops any zoom. Each
 * touch goes to both gesture detectors; while zoomed, the parent is asked not to intercept, so
 * panning is not taken over by a scrolling container.
 */
package com.aldevan.supercard.ui.chat.chatutil;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * An image view for looking at a picture: it fits the picture in the view, zooms it with two
 * fingers (1 to 4 times) or a double tap, and pans a zoomed picture with one finger.
 */
public class BaseZoomableImageView extends AppCompatImageView {
    /**
     * Upper bound of suppMatrix's scale, counted relative to the fitted size.
     */
    private static final float MAX_ZOOM = 4f;

    /**
     * Fit of the picture into the view; reset and rebuilt only by fit() and clear().
     */
    private final Matrix baseMatrix = new Matrix();
    /**
     * User zoom and pan, applied after the fit; reset to identity means fitted.
     */
    private final Matrix suppMatrix = new Matrix();
    /**
     * baseMatrix followed by suppMatrix, rebuilt by apply() and set as the image matrix.
     */
    private final Matrix displayMatrix = new Matrix();
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public BaseZoomableImageView(Context context) {
        super(context);
        init(context);
    }

    public BaseZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // setImageMatrix takes effect only with the MATRIX scale type.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Panning only works when zoomed; at the fitted size scrolls are consumed but
                // ignored. The distances are the negatives of the finger's movement, hence the
                // signs.
                if (getScale() > 1f) {
                    suppMatrix.postTranslate(-distanceX, -distanceY);
                    apply();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Double tap toggles: a zoomed picture returns to the fit, a fitted one zooms 2x
                // around the tapped point.
                if (getScale() > 1f) {
                    suppMatrix.reset();
                    apply();
                } else {
                    zoomBy(2f, e.getX(), e.getY());
                }
                return true;
            }
        });
    }

    /** The picture shown, fitted to the view. */
    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fit();
    }

    /** Lets go of the picture, e.g. when its page is taken down. */
    public void clear() {
        // super's setter is used so fit() does not run; the matrices are reset here instead.
        super.setImageDrawable(null);
        suppMatrix.reset();
        baseMatrix.reset();
        apply();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a picture, touches get the view's default handling.
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Recomputed on every event, so once zoom falls back to 1 the parent can intercept again.
        getParent().requestDisallowInterceptTouchEvent(getScale() > 1f);
        return true;
    }

    private float getScale() {
        // The zoom is uniform, so the x scale alone gives it; translations leave it unchanged.
        float[] values = new float[9];
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private void zoomBy(float factor, float x, float y) {
        // Example: at scale 3.8 a factor of 1.1 gives min(4, 4.18) = 4, so 4 / 3.8 ≈ 1.053 is
        // applied around the focus point.
        float target = Math.max(1f, Math.min(MAX_ZOOM, getScale() * factor));
        float applied = target / getScale();
        suppMatrix.postScale(applied, applied, x, y);
        apply();
    }

    private void fit() {
        if (baseMatrix == null) {
            // Called by the image view's own constructor, before this class is set up.
            return;
        }
        Drawable drawable = getDrawable();
        baseMatrix.reset();
        suppMatrix.reset();
        // An unmeasured view or a drawable without intrinsic size leaves baseMatrix as identity,
        // drawing the picture at its own size from the top-left.
        if (drawable != null && getWidth() > 0 && getHeight() > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, getWidth(), getHeight());
            // CENTER keeps the aspect ratio: a 2000×1000 picture in a 1000×1000 view is scaled by
            // 0.5 to 1000×500 and moved down 250.
            baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        apply();
    }

    private void apply() {
        displayMatrix.set(baseMatrix);
        // suppMatrix is post-concatenated, so zoom and pan act in view coordinates, around the
        // pinch or tap point on screen.
        displayMatrix.postConcat(suppMatrix);
        setImageMatrix(displayMatrix);
    }
}
