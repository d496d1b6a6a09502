/*
 * Runs one repeating 0-to-1 animation whose value, phase, drives three circles drawn in onDraw,
 * each a third of a cycle apart. Drawing stops as soon as the animator is cleared.
 */
package com.calrovia.android.health.service.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** Circles that grow and fade from the centre while searching. */
public class RippleBackground extends RelativeLayout {
    private static final int RIPPLES = 3;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float phase;

    public RippleBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ViewGroups skip onDraw by default; without this call the circles would never be drawn.
        setWillNotDraw(false);
        paint.setColor(Color.rgb(0x33, 0x99, 0xcc));
    }

    public void startRippleAnimation() {
        // A second start while the animation runs keeps the first animator instead of adding
        // another.
        if (isRippleAnimationRunning()) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(3000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(a -> {
            phase = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void stopRippleAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // Resetting phase and invalidating redraws once with no animator, which clears the
        // circles.
        phase = 0;
        invalidate();
    }

    public boolean isRippleAnimationRunning() {
        return animator != null && animator.isRunning();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (animator == null) {
            return;
        }
        float max = Math.min(getWidth(), getHeight()) / 2f;
        for (int i = 0; i < RIPPLES; i++) {
            // Each circle grows from the centre to half the shorter side while it fades. For
            // example, phase 0.5 gives f values of 0.5, 0.833 and 0.167, with alphas 127, 42 and
            // 212.
            float f = (phase + (float) i / RIPPLES) % 1f;
            paint.setAlpha((int) (255 * (1 - f)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, max * f, paint);
        }
    }
}
