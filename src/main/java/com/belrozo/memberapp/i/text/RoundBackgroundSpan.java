/*
 * A ReplacementSpan that draws its text over a rounded-corner background, in its own text color
 * and at the pixel size of R.dimen.sp_12. getSize reserves the text width plus 40 px. draw fills a
 * rectangle 20 px wider than the text, inset 1 px at top and bottom with 20 px corner radii, then
 * draws the text 15 px in and 2 px above the baseline.
 */
package com.belrozo.memberapp.i.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.belrozo.memberapp.R;

/**
 * 圆角span
 */
public class RoundBackgroundSpan extends ReplacementSpan {

    private Context context;

    private int backgroundColor;
    private int textColor;

    public RoundBackgroundSpan(Context context, int backgroundColor, int textColor) {
        super();
        this.context = context;

        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
    }

    /*绘制圆角*/
    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        int color = paint.getColor();
        /*背景颜色*/
        paint.setColor(backgroundColor);
        /*矩形*/
        RectF rect = new RectF(x, top + 1, (int) paint.measureText(text, start, end) + 20 + x, bottom - 1);

        /*圆与角的x、y大小方向*/
        canvas.drawRoundRect(rect, 20, 20, paint);
        /*文字颜色*/
        paint.setColor(textColor);

        /*修改字体大小*/
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float size = context.getResources().getDimensionPixelSize(R.dimen.sp_12);
        // applyDimension with COMPLEX_UNIT_PX returns the value unchanged, so the text size is the
        // dimension's pixel size.
        paint.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, size, metrics));

        canvas.drawText(text, start, end, x + 15, y - 2, paint);

        /*最终完成自定义大的绘制后，需要还原到原来的paint画笔状态，否则会对后面其他文字的绘制造成影响*/
        paint.setColor(color);

    }

    /*大小*/
    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // For example, text measuring 60 px reserves 100 px, of which the background covers 80 px.
        return (int) paint.measureText(text, start, end) + 40;
    }


}
