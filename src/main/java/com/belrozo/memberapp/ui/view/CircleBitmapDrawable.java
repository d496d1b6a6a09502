/*
 * Draws a bitmap clipped to a circle by filling a circle with a clamped bitmap shader. Each bounds
 * change rescales the shader so the bitmap covers the bounds, then recomputes the radius. Until
 * the first bounds change the radius is 0 and nothing visible is drawn.
 */
package com.belrozo.memberapp.ui.view;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public class CircleBitmapDrawable extends Drawable {

    public static final String TAG = "CircleDrawable";

    protected final Paint paint;
    protected final BitmapShader shader;
    protected final int borderWidth;
    protected Bitmap bitmap;
    protected float radius;

    /**
     * Same as the two-argument constructor with a border width of 0, so the circle fills the
     * shorter side.
     */
    public CircleBitmapDrawable(Bitmap bitmap) {
        this(bitmap, 0);
    }

    public void updateShaderMatrix() {

        Rect bounds = getBounds();

        if (null == bounds) {
            return;
        }

        Matrix matrix = new Matrix();

        float scale;

        // Compares aspect ratios by cross-multiplying. A bitmap wider than the bounds scales by
        // height, otherwise by width, so the larger scale wins and both sides are covered.
        // Example: a 200x100 bitmap in 100x100 bounds gives 20000 > 10000, so scale is 1 and the
        // bitmap stays 200x100.
        if (bitmap.getWidth() * bounds.height() > bounds.width() * bitmap.getHeight()) {
            scale = (float) bounds.height() / (float) bitmap.getHeight();
        } else {
            scale = (float) bounds.width() / (float) bitmap.getWidth();
        }

        // Scales only, with no translation, so the bitmap is anchored at its top-left corner and
        // any overflow extends to the right or down.
        matrix.postScale(scale, scale);

        shader.setLocalMatrix(matrix);
    }

    public void updateRadius() {

        Rect bounds = getBounds();

        float wh = bounds.width() < bounds.height() ? bounds.width() : bounds.height();

        // Half the shorter side minus borderWidth. Example: bounds 100x80 with a border of 4 give
        // a radius of 36. borderWidth only shrinks the circle here; nothing in this class paints a
        // border.
        radius = wh / 2 - borderWidth;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // The centre comes from width and height alone, not from bounds.left or bounds.top.
        canvas.drawCircle(bounds.width() / 2f, bounds.height() / 2f, radius, paint);
    }

    @Override
    public int getOpacity() {
        // The corners outside the circle stay transparent.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        updateShaderMatrix();
        updateRadius();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    public CircleBitmapDrawable(Bitmap bitmap, int borderWidth) {
        super();
        this.borderWidth = borderWidth;
        this.bitmap = bitmap;
        // CLAMP repeats the edge pixels wherever the scaled bitmap does not reach.
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(shader);
    }
}
