/*
 * An ImageSpan that draws its drawable vertically centred on the text line rather than
 * bottom-aligned. The drawable is held through a WeakReference, so getDrawable is called again
 * only after the cached one has been garbage-collected. Both getSize and draw use this cached
 * drawable. getSize copies the paint's font metrics into fm, so the image does not change the
 * line's ascent or descent.
 */
package com.belrozo.memberapp.i.text;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import java.lang.ref.WeakReference;

public class DrawableImageSpan extends ImageSpan {

    private WeakReference<Drawable> cachedDrawable;

    public DrawableImageSpan(Drawable b) {
        super(b);
    }

    private Drawable getCachedDrawable() {
        //会判断weakReference.get()是否为null
        Drawable wr = (cachedDrawable != null) ? cachedDrawable.get() : null;
        if (wr == null) {
            wr = getDrawable();
            //弱引用缓存，被回收后重新调用getDrawable()
            cachedDrawable = new WeakReference<Drawable>(wr);
        }

        return wr;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable b = getCachedDrawable();
        // The translate below is undone by the restore after drawing, so later spans are
        // unaffected.
        canvas.save();

        // 计算y方向的位移
        int intrinsicHeight = b.getIntrinsicHeight();
        int ascent = paint.getFontMetricsInt().ascent;
        int descent = paint.getFontMetricsInt().descent;
        int transY = bottom - b.getBounds().bottom;// 默认底部对齐
        // Worked example: bottom 50 and bounds.bottom 40 give 10. Then intrinsicHeight 40, ascent
        // -30 and descent 8 add (40-8-30)/2 = 1, giving transY 11, with integer division.
        transY += (intrinsicHeight - descent + ascent) / 2;// 垂直居中

        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getCachedDrawable();
        Rect rect = d.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            fm.ascent = fmPaint.ascent;
            fm.descent = fmPaint.descent;

            fm.top = fmPaint.top;
            fm.bottom = fmPaint.bottom;
        }
        // The width is bounds.right, which equals the drawable's width when its bounds start at 0.
        return rect.right;
    }

}
