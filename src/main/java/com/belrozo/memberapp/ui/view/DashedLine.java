/*
 * Draws a horizontal dashed stroke along the top edge of the view, in a colour read from XML and
 * with dp-based sizes.
 */
package com.belrozo.memberapp.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.utils.DensityUtils;

public class DashedLine extends View {
    private Paint paint = null;
    private Path path = null;
    private PathEffect pathEffect = null;

    public DashedLine(Context context) {
        this(context, null);
    }

    public DashedLine(Context context, AttributeSet attrs) {
        super(context,attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.dashedline);
        // Index 0 is the first attribute of the dashedline styleable, and black is used when it is
        // not set.
        int lineColor = typedArray.getColor(0, Color.BLACK);
        typedArray.recycle();
        paint = new Paint();
        path = new Path();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(lineColor);
        paint.setAntiAlias(true);

        // The stroke width and the dash sizes are converted from dp to pixels, so the line looks
        // the same across screen densities.
        paint.setStrokeWidth(DensityUtils.dp2px(2.0F));

        // The pattern alternates 2 dp drawn and 2 dp gap. The second argument to DashPathEffect
        // starts the pattern 1 dp in.
        float[] f = new float[]{DensityUtils.dp2px(2.0F), DensityUtils.dp2px(2.0F), DensityUtils.dp2px(2.0F), DensityUtils.dp2px(2.0F)};

        pathEffect = new DashPathEffect(f, DensityUtils.dp2px(1.0F));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The line runs along y = 0 from the left edge to the measured width.
        path.moveTo(0, 0);
        //画到控件的宽度，水平方向
        path.lineTo(getMeasuredWidth(), 0);
        paint.setPathEffect(pathEffect);
        canvas.drawPath(path, paint);
    }
}
