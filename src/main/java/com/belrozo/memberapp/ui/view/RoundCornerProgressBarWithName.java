/*
 * Draws one horizontal bar view. Each setter stores its value and invalidates. onDraw then paints,
 * from those fields, the fill, then the grey outline, then the dark label on top. The height
 * defaults to 32dp unless the parent fixes it, and the width is whatever size the parent offers.
 */
package com.belrozo.memberapp.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.View;

/**
 * One row of a stacked share chart: a bordered bar filled to progress / max in the progress
 * colour, with the name written on it. Rows overlap by their 1dp border; the first row (marked)
 * has rounded top corners.
 */
public class RoundCornerProgressBarWithName extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    /**
     * max starts at 100. A max of zero or less draws no fill instead of dividing by it.
     */
    private float max = 100, progress;
    private String name = "";
    private int progressColor = 0xFFF27A22;
    private boolean first;

    public RoundCornerProgressBarWithName(Context context) {
        super(context);
        density = getResources().getDisplayMetrics().density;
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public void markAsFirst() {
        first = true;
        invalidate();
    }

    public void setProgressMax(float max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public void setName(String name) {
        this.name = name == null ? "" : name;
        invalidate();
    }

    public void setProgressColor(int color) {
        this.progressColor = color;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize((int) (32 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // border is 1dp in pixels. Only a row marked first gets a 6dp corner radius; the others
        // get square corners.
        float w = getWidth(), h = getHeight(), border = density, r = first ? 6 * density : 0;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(progressColor);
        // progress / max is clamped to 0..1. Progress 150 of 100 fills the whole inner width, and
        // a negative progress fills nothing.
        float share = max > 0 ? Math.max(0, Math.min(1, progress / max)) : 0;
        canvas.drawRect(border, border, border + (w - 2 * border) * share, h - border, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(border);
        paint.setColor(0xFFDDDDDD);
        // A stroke is centred on its rectangle, so insetting by half the stroke width keeps the
        // whole outline inside the view.
        canvas.drawRoundRect(new RectF(border / 2, border / 2, w - border / 2, h - border / 2), r, r, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFF333333);
        // Text starts 8dp from the left. Subtracting the mean of ascent and descent from h / 2
        // centres the glyph box vertically on the bar.
        canvas.drawText(name, 8 * density, h / 2 - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
