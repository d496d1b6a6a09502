/*
 * Draws a row of bars animated by one Runnable that keeps rescheduling itself on the drawable's
 * callback. start sets running and queues the first frame. Each frame advances the counter,
 * invalidates and requeues while running. stop cancels the queue and redraws. draw reads only
 * running and frame to choose the colour and each bar's height, so those two fields are all the
 * state the animation shares.
 */
package com.belrozo.memberapp.ui.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * A "now playing" sign: barCount vertical bars whose heights change every frameDuration ms while
 * it runs; stopped, the bars stand at half height.
 */
public class PlayingWaveDrawable extends Drawable implements Animatable {

    private final int barCount;
    private final long frameDuration;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int color, stoppedColor;
    /**
     * Read by draw for colour and heights, and by nextFrame to decide whether to requeue. start
     * checks it so that a second start does not queue a second chain of frames.
     */
    private boolean running;
    private int frame;

    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            frame++;
            invalidateSelf();
            // The chain requeues only while running, so it ends once stop clears the flag.
            if (running) {
                scheduleSelf(this, SystemClock.uptimeMillis() + frameDuration);
            }
        }
    };

    /** color: the bars' colour while running, stoppedColor: while stopped. */
    public PlayingWaveDrawable(int barCount, int color, int stoppedColor, long frameDuration) {
        this.barCount = barCount;
        this.frameDuration = frameDuration;
        this.color = color;
        this.stoppedColor = stoppedColor;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        if (b.isEmpty() || barCount <= 0) {
            return;
        }
        paint.setColor(running ? color : stoppedColor);
        // Each bar gets an equal slot and fills its middle 60%, leaving 20% on each side. With
        // width 100 and 5 bars, slot is 20 and bar 0 spans 4 to 16.
        float slot = b.width() / (float) barCount;
        for (int i = 0; i < barCount; i++) {
            // a repeating pattern of heights, shifted by one bar each frame
            float share = running ? 0.3f + 0.7f * (((i + frame) * 7) % 10) / 9f : 0.5f;
            // The index (i + frame) * 7 % 10 cycles through 0..9, so share runs from 0.3 to 1.0.
            // On frame 0, bar 0 gets 0.3 and bar 1 gets 0.3 + 0.7 * 7 / 9, about 0.84. Bars grow
            // upward from the bottom edge.
            float h = b.height() * share;
            float left = b.left + i * slot + slot * 0.2f;
            canvas.drawRect(left, b.bottom - h, left + slot * 0.6f, b.bottom, paint);
        }
    }

    @Override
    public void start() {
        if (!running) {
            running = true;
            scheduleSelf(nextFrame, SystemClock.uptimeMillis() + frameDuration);
        }
    }

    @Override
    public void stop() {
        running = false;
        unscheduleSelf(nextFrame);
        invalidateSelf();
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
