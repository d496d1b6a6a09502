/*
 * Holds one Matrix that maps the drawable onto the view. fit() builds the matrix, and pinches
 * (onScale) and one-finger drags (onTouchEvent) change it. Each of these passes the matrix through
 * apply(), which keeps the image in place and recomputes the edge flags. scale is the zoom on top
 * of the fitted size and stays between 1 and MAX_SCALE because each pinch factor is clamped.
 */
package com.belrozo.memberapp.ui.view.touchgalleryview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image that can be zoomed with two fingers (1x to 4x) and panned while zoomed. In MATRIX
 * scale mode the image is first fitted into the view. atLeftEdge / atRightEdge tell the pager
 * when the zoomed image is pushed against a side.
 */
public class TouchImageView extends AppCompatImageView {

    private static final float MAX_SCALE = 4f;

    /**
     * Public so the pager can read them; both start true, so an image that is not zoomed or has
     * not been fitted counts as touching both edges.
     */
    public boolean atLeftEdge = true, atRightEdge = true;

    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    /**
     * fitScale maps drawable pixels to view pixels at the fitted size; scale is the extra zoom
     * relative to that size.
     */
    private float fitScale = 1f, scale = 1f;
    private float lastX, lastY;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the factor so the product stays in 1..4: at scale 3.5 a factor of 1.5
                // becomes 4/3.5 ≈ 1.143, giving 4, and at scale 1 a pinch-in factor of 0.8 becomes
                // 1.
                float factor = Math.max(1f / scale, Math.min(MAX_SCALE / scale, detector.getScaleFactor()));
                scale *= factor;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                apply();
                return true;
            }
        });
    }

    /** true while the image is at its fitted (1x) size. */
    public boolean isUnzoomed() {
        // The small tolerance absorbs float error left by repeated multiplication.
        return scale <= 1.001f;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // fitScale depends on the view's size, so a resize refits the image and resets the zoom.
        fit();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fit();
    }

    private void fit() {
        Drawable d = getDrawable();
        // Nothing happens until the view has a width and the drawable reports an intrinsic width.
        if (getScaleType() != ScaleType.MATRIX || d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0) {
            return;
        }
        // A 2000x1000 image in a 1080x1920 view gives min(0.54, 1.92) = 0.54, so it is drawn
        // 1080x540 and shifted down (1920 - 540) / 2 = 690.
        fitScale = Math.min(getWidth() / (float) d.getIntrinsicWidth(), getHeight() / (float) d.getIntrinsicHeight());
        scale = 1f;
        matrix.reset();
        matrix.postScale(fitScale, fitScale);
        matrix.postTranslate((getWidth() - d.getIntrinsicWidth() * fitScale) / 2, (getHeight() - d.getIntrinsicHeight() * fitScale) / 2);
        apply();
    }

    /** Keeps the image on screen (centred where smaller than the view) and updates the edge flags. */
    private void apply() {
        Drawable d = getDrawable();
        if (d == null) {
            return;
        }
        RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        matrix.mapRect(r);
        // A wider image only moves to close a gap: in a 1000-wide view, an image 2000 wide with
        // its left at 100 gets max(1000 - 2100, min(-100, 0)) = -100, which brings its left edge
        // to 0.
        float dx = r.width() <= getWidth() ? (getWidth() - r.width()) / 2 - r.left
                : Math.max(getWidth() - r.right, Math.min(-r.left, 0));
        float dy = r.height() <= getHeight() ? (getHeight() - r.height()) / 2 - r.top
                : Math.max(getHeight() - r.bottom, Math.min(-r.top, 0));
        matrix.postTranslate(dx, dy);
        r.offset(dx, dy);
        // The 1px slack keeps float rounding from clearing a flag.
        atLeftEdge = r.left >= -1;
        atRightEdge = r.right <= getWidth() + 1;
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getScaleType() != ScaleType.MATRIX) {
            return super.onTouchEvent(event);
        }
        // The detector sees each event first, so isInProgress is up to date for the move check
        // below.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // The image moves only when it is zoomed and no pinch is running; while unzoomed a
                // drag leaves it in place.
                if (!scaleDetector.isInProgress() && !isUnzoomed()) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    apply();
                }
                // Updated even when nothing moved, so a drag that follows a pinch starts without a
                // jump.
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When a finger lifts, tracking continues from another finger: index 1 if index 0
                // lifted, otherwise index 0.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                break;
        }
        // The base view still gets the event, which keeps click handling working, and returning
        // true keeps the rest of the gesture coming here.
        super.onTouchEvent(event);
        return true;
    }
}
