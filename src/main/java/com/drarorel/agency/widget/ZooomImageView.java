/*
 * The image is drawn through two matrices: baseMatrix fits the drawable into the view, centered,
 * and drawMatrix holds the user's zoom and pan on top of it. A drawMatrix scale of 1 therefore
 * means the fitted size. Pinch and double tap change the scale, and drags move the image.
 * applyMatrix combines the two matrices, then shifts drawMatrix so the image stays centered or
 * covers the view. resetBase rebuilds the fit and clears the zoom whenever the drawable or the
 * view size changes.
 */
package com.drarorel.agency.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView that fits its image to the view and zooms it by pinch (1x to 4x) or double tap (1x/2x);
 * a zoomed image can be dragged and keeps the pager from swiping.
 */
public class ZooomImageView extends ImageView {
    /**
     * Upper zoom limit relative to the fitted image; the lower limit is 1.
     */
    private static final float MAX_SCALE = 4f;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    /**
     * Reused buffer for reading matrix values in getScale.
     */
    private final float[] values = new float[9];
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public ZooomImageView(Context context) {
        super(context);
        init(context);
    }

    public ZooomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                float factor = detector.getScaleFactor();
                // The new scale is clamped: at scale 3 a factor of 2 asks for 6 and gets 4, so the
                // matrix is scaled by 4/3 about the pinch focus.
                float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
                drawMatrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A zoomed image returns to the fit, and an unzoomed one doubles about the tapped
                // point.
                if (getScale() > 1f) {
                    drawMatrix.reset();
                } else {
                    drawMatrix.postScale(2f, 2f, e.getX(), e.getY());
                }
                applyMatrix();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // At fit size the drag is not consumed, which leaves it to the parent.
                if (getScale() <= 1f) {
                    return false;
                }
                // The scroll distances point against the finger's movement, hence the negation.
                drawMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The ImageView constructor may set a drawable before the fields exist.
        if (baseMatrix != null) {
            resetBase();
        }
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        int oldWidth = getWidth();
        int oldHeight = getHeight();
        boolean changed = super.setFrame(l, t, r, b);
        // The fit is recomputed only when the size really changes, so a re-layout at the same size
        // keeps the zoom.
        if (getWidth() != oldWidth || getHeight() != oldHeight) {
            resetBase();
        }
        return changed;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (getParent() != null) {
            // While zoomed or pinching, the parent is told not to take the gesture. At fit size
            // with one finger, it may swipe.
            getParent().requestDisallowInterceptTouchEvent(getScale() > 1f || event.getPointerCount() > 1);
        }
        // Returning true keeps this view receiving the rest of the gesture.
        return true;
    }

    /** Zoom relative to the fitted image. */
    private float getScale() {
        drawMatrix.getValues(values);
        // Reads only the x scale. Every scale applied here is uniform, so it stands for both axes.
        return values[Matrix.MSCALE_X];
    }

    private void resetBase() {
        Drawable d = getDrawable();
        int w = getWidth();
        int h = getHeight();
        drawMatrix.reset();
        baseMatrix.reset();
        // Without a drawable, a laid-out size or a positive intrinsic size, both matrices stay
        // identity and nothing is applied.
        if (d == null || w == 0 || h == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        baseMatrix.setRectToRect(src, new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
        applyMatrix();
    }

    /** Keeps the image on screen: centred where it is smaller than the view, edge to edge otherwise. */
    private void applyMatrix() {
        Drawable d = getDrawable();
        Matrix m = new Matrix(baseMatrix);
        m.postConcat(drawMatrix);
        if (d != null) {
            RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            m.mapRect(rect);
            float dx = fix(rect.left, rect.right, getWidth());
            float dy = fix(rect.top, rect.bottom, getHeight());
            // The correction also goes into drawMatrix, so the next gesture starts from the
            // corrected position.
            drawMatrix.postTranslate(dx, dy);
            m.postTranslate(dx, dy);
        }
        setImageMatrix(m);
    }

    private static float fix(float start, float end, int size) {
        float length = end - start;
        if (length <= size) {
            // Image smaller than the view: length 300 in size 500 at start 40 gives 100 - 40 = 60,
            // moving it to start at 100.
            return (size - length) / 2f - start;
        }
        // Image larger than the view: a gap at the start or end is closed by moving that edge to
        // the view's border.
        if (start > 0) {
            return -start;
        }
        if (end < size) {
            return size - end;
        }
        return 0;
    }
}
