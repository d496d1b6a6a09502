/*
 * Draws a scan overlay that darkens everything outside a framing rectangle, draws white corner
 * marks and a thin border around it, and moves a scan-line image down through it. The rectangle is
 * computed from the screen size in updateFramingRect, which onSizeChanged calls; until then onDraw
 * draws nothing. Each onDraw schedules another invalidation of just the rectangle after
 * refreshDelay milliseconds, so the scan line keeps advancing for as long as the view is drawn.
 * Compact mode gives a wider, half-height rectangle and a slower refresh.
 */
package app.scan.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import app.scan.R;
import app.scan.core.DisplayUtils;
import app.scan.core.ScanOverlay;

public class ViewFinderView extends RelativeLayout implements ScanOverlay {
    private final String TAG = ViewFinderView.class.getSimpleName();
    
    private static final int MIN_FRAME_SIZE = 240;
    private static final int MAX_FRAME_SIZE = 1200;

    /**
     * These three fields are static, so values written by one instance's constructor, such as the
     * compact 30 ms refresh delay, apply to every instance.
     */
    private static int scanLineInset;
    private static int borderWidth;
    private static long refreshDelay = 15L;

    /**
     * This stays null until updateFramingRect runs; the drawing methods rely on onDraw's null
     * check before using it.
     */
    private Rect framingRect;
    /**
     * A negative value means the position is computed (centred horizontally, or by the
     * screen-height rule vertically); zero or more is used directly as the offset.
     */
    private int frameLeftOverride = -1;
    private int frameTopOverride = -1;

    private boolean showScanLine = true;
    private int scanSpeed = 3; // 扫描线移动速度
    private int scanLineY;// 扫描线的Y值
    /**
     * This is the bottom at which the line wraps, captured on the first scan-line draw together
     * with the start position.
     */
    private int scanLineBottom;

    boolean firstDraw = true;

    // 背景色的color
    private final int maskColor = Color.parseColor("#66000000");
    // 框边角颜色
    private final int cornerColor = Color.WHITE;
    // 框边角宽度
    private final int cornerStrokeWidth = 8;
    // 框边角长度
    protected int cornerLength;
    // 边框宽度
    private final int frameStrokeWidth = 1;

    // 画笔对象
    protected Paint maskPaint;
    protected Paint cornerPaint;
    protected Paint framePaint;

    private boolean compact;

    /**
     * Screen size, not view size, drives the frame geometry.
     */
    private Point screenSize = null;

    public ViewFinderView(Context context, boolean compact) {
        super(context);
        this.compact = compact;
        scanLineInset = dpToPx(context, 0);
        borderWidth = dpToPx(context, 2);
        final float density = context.getResources().getDisplayMetrics().density;
        // Corner arms are 16 dp long; at density 3 that is 48 px.
        cornerLength = (int) (16.0f * density);

        screenSize = DisplayUtils.getScreenSize(context);
        if (compact) {
            refreshDelay = 30L;
        }
        initPaints();
        inflateLayout();
    }

    private void initPaints() {
        // Clearing the will-not-draw flag lets this RelativeLayout run onDraw.
        setWillNotDraw(false);
        maskPaint = new Paint();
        maskPaint.setColor(maskColor);

        cornerPaint = new Paint();
        cornerPaint.setColor(cornerColor);
        cornerPaint.setStyle(Paint.Style.STROKE);
        cornerPaint.setStrokeWidth(cornerStrokeWidth);
        cornerPaint.setAntiAlias(true);

        framePaint = new Paint();
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(frameStrokeWidth);
        framePaint.setAntiAlias(true);
    }

    private void inflateLayout() {
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        // The inflated layout is attached to this view as its child content.
        inflater.inflate(R.layout.view_view_finder, this, true);
    }

    /**
     * drawFrame 用于绘制边角
     *
     * @param canvas 画布
     */
    public void drawFrame(Canvas canvas) {
        // The path is never reset, so each drawPath call strokes every segment added so far, and
        // the final border stroke also re-strokes the corners with the thin frame paint.
        final Rect frame = getFramingRect();
        Path path = new Path();

        // Corner arms are inset 4 px from the frame edges; the border below uses no inset.
        int interval = 4;
        // 左上角
        path.moveTo(frame.left + interval, frame.top + cornerLength + interval);
        path.lineTo(frame.left + interval, frame.top + interval);
        path.lineTo(frame.left + cornerLength + interval, frame.top + interval);
        canvas.drawPath(path, cornerPaint);
        path.moveTo(frame.right - interval, frame.top + cornerLength + interval);

        // 右上角
        path.lineTo(frame.right - interval, frame.top + interval);
        path.lineTo(frame.right - cornerLength - interval, frame.top + interval);
        canvas.drawPath(path, cornerPaint);

        // 右下角
        path.moveTo(frame.right - interval, frame.bottom - cornerLength - interval);
        path.lineTo(frame.right - interval, frame.bottom - interval);
        path.lineTo(frame.right - cornerLength - interval, frame.bottom - interval);
        canvas.drawPath(path, cornerPaint);

        // 左下角
        path.moveTo(frame.left + interval, frame.bottom - cornerLength - interval);
        path.lineTo(frame.left + interval, frame.bottom - interval);
        path.lineTo(frame.left + cornerLength + interval, frame.bottom - interval);
        canvas.drawPath(path, cornerPaint);

        // 画边框
        interval = 0;
        path.moveTo(frame.left + interval, frame.top + interval);
        path.lineTo(frame.right + interval, frame.top + interval);
        path.lineTo(frame.right + interval, frame.bottom + interval);
        path.lineTo(frame.left + interval, frame.bottom + interval);
        path.lineTo(frame.left + interval, frame.top + interval);
        canvas.drawPath(path, framePaint);
    }

    @Override
    public Rect getFramingRect() {
        return framingRect;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (getFramingRect() == null) {
            return;
        }

        drawMask(canvas);
        drawFrame(canvas);

        if (showScanLine) {
            drawScanLine(canvas);
        }
        // 只刷新扫描框区域
        postInvalidateDelayed(refreshDelay, getFramingRect().left, getFramingRect().top, getFramingRect().right,
                              getFramingRect().bottom);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        // The rectangle follows screen size, so the new view dimensions are not used here.
        updateFramingRect();
    }

    // Drawing the scan line
    private void drawScanLine(Canvas canvas) {
        Rect frame = getFramingRect();
        // scanLineY and scanLineBottom are set only once, so a later change of the framing
        // rectangle does not move the wrap point.
        if (this.firstDraw) {
            this.firstDraw = false;
            scanLineY = frame.top;
            scanLineBottom = frame.bottom;
        }
        // 画扫描线
        scanLineY += dpToPx(getContext(), scanSpeed);
        // The line moves scanSpeed dp per frame (3 dp at density 2 is 6 px every refreshDelay ms)
        // and jumps back to the top once it reaches the bottom.
        if (scanLineY >= scanLineBottom) {
            scanLineY = frame.top;
        }
        // The image is stretched to the frame width minus scanLineInset on each side and drawn at
        // its own height.
        Bitmap scanBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.scan_line)).getBitmap();
        canvas.drawBitmap(scanBitmap,
                          null,
                          new RectF(frame.left + scanLineInset,
                                    scanLineY,
                                    frame.right - scanLineInset,
                                    scanLineY + scanBitmap.getHeight()), this.maskPaint);
    }

    /**
     * drawMask 用于绘制遮罩
     *
     * @param canvas 画布
     */
    public void drawMask(Canvas canvas) {
        // 四个表示要绘制的矩形区域的坐标参数   左、上、右、下

        int width = canvas.getWidth();
        // Four strips (top, left, right and bottom) cover the canvas outside the frame, leaving
        // the frame itself clear.
        int height = canvas.getHeight();

        final Rect frame = getFramingRect();
        // 绘制扫描框四周的灰色区域
        canvas.drawRect(0, 0, width, frame.top, maskPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, maskPaint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, maskPaint);
        canvas.drawRect(0, frame.bottom, width, height, maskPaint);
    }

    /**
     * 刷新FramingRect
     */
    public synchronized void updateFramingRect() {
        // Width is a share of the screen width clamped to 240..1200 px, and height equals it, or
        // half of it in compact mode; on a 1080x2340 screen the normal frame is 675 px square at
        // left 202, top (2340-675)/7*2 = 237*2 = 474, dividing before multiplying.
        int width = clampSize(screenSize.x, MIN_FRAME_SIZE, MAX_FRAME_SIZE, compact ? 0.875f : 0.625f);
        int height;
        if (this.compact) {
            height = width / 2;
        } else {
            height = width;
        }
        int leftOffset = (frameLeftOverride >= 0) ? frameLeftOverride : (screenSize.x - width) / 2;
        int topOffset = (frameTopOverride >= 0) ? frameTopOverride : (screenSize.y - height) / 7 * 2;
        framingRect = new Rect(leftOffset, topOffset, leftOffset + width, topOffset + height);

    }

    public int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 2 dp at density 2.625 is 5.25 + 0.5 = 5.75,
        // which truncates to 5.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Given the maximum possible size, clamp the desired edge size by a coefficient and restrict within the provided [ min, max ]
     * range.
     *
     * @param size
     *         max possible size
     * @param minSize
     *         minimum range for the result
     * @param maxSize
     *         maximum range for the result
     * @param coef
     *         coefficient of size to choose (e.g. 0.9 for 90%)
     */
    private static int clampSize(int size, int minSize, int maxSize, float coef) {
        // For a 320 px wide screen at 0.625 the product is 200, which is raised to the minimum of
        // 240.
        int result = (int) (size * coef);
        if (result < minSize) {
            return minSize;
        } else if (result > maxSize) {
            return maxSize;
        }
        return result;
    }

}
