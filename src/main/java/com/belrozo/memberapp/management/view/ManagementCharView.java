/*
 * Draws one line of points as a line chart with a five-line grid, a translucent area under the
 * line, point markers, weekday labels and Y-axis values. A tap picks one point and shows its
 * value. addLine stores the line and setRangeY fixes the Y range; without setRangeY, the getMin
 * and getMax methods derive the bounds from the points. onDraw renders into a fresh bitmap and
 * stores a hit region on each point. onTouchEvent tests taps against those regions, records the
 * selected index and redraws.
 */
package com.belrozo.memberapp.management.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.belrozo.memberapp.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class ManagementCharView extends View {
	private Paint paint = new Paint();
	private Paint txtPaint = new Paint();

	private float minY = 0;
	private float minX = 0;
	private float maxY = 0;
	private float maxX = 0;
	/**
	 * Once setRangeY has been called, getMaxY and getMinY return the stored range instead of
	 * scanning the points.
	 */
	private boolean isMaxYUserSet = false;
	private Bitmap fullImage;
	private Line line;
	private int lineToFill = -1;
	/**
	 * Index of the tapped point, -1 for none; it stays set until a tap lands on another point.
	 */
	private int indexSelected = -1;
	private int gridColor = Color.BLACK;

	private Path path = new Path();

	/**
	 * Weekday labels indexed by Calendar.DAY_OF_WEEK minus one, so Sunday is index 0.
	 */
	private String[] days = { "日", "一", "二", "三", "四", "五", "六" };

	public ManagementCharView(Context context) {
		this(context, null);
	}

	public ManagementCharView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 设置默认文本颜色.
		txtPaint.setColor(Color.BLACK);
		// 设置默认文本大小.
		txtPaint.setTextSize(20);
		txtPaint.setAntiAlias(true);
		txtPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
	}

	/**
	 * 更改网格的颜色.
	 */
	public void setGridColor(int c) {
		gridColor = c;
	}

	public void setTextColor(int c) {
		txtPaint.setColor(c);
	}

	public void setTextSize(float s) {
		txtPaint.setTextSize(s);
	}

	public void setMinY(float min) {
		minY = min;
	}

	/**
	 * 更新视图，不常用.
	 */
	public void update() {
		postInvalidate();
	}

	/**
	 * 添加线条，目前只支持添加一条线.
	 * 
	 * @param l
	 *            线条
	 */
	public void addLine(Line l) {
		line = l;
		postInvalidate();
	}

	/**
	 * 获得当前线条.
	 */
	public Line getLine() {
		return line;
	}

	/**
	 * 设置填充线条.
	 * 
	 * @param indexOfLine
	 *            填充线条索引
	 */
	public void setLineToFill(int indexOfLine) {
		lineToFill = indexOfLine;
		postInvalidate();
	}

	/**
	 * 获得填充线条索引.
	 */
	public int getLineToFill() {
		return lineToFill;
	}

	public void setRangeY(float minY, float maxY) {

		this.minY = minY;
		this.maxY = maxY;
		isMaxYUserSet = true;
	}

	/**
	 * Like the other bound getters, this assumes line is set and has a first point. Without a user
	 * range it also stores the scanned maximum in maxY, which onDraw's Y labels read.
	 */
	public float getMaxY() {

		if (!isMaxYUserSet) {
			maxY = line.getPoint(0).getY();
			for (LinePoint p : line.getPoints()) {
				if (p.getY() > maxY)
					maxY = p.getY();
			}
			return maxY;
		} else {
			return maxY;
		}
	}

	public float getMinY() {
		if (!isMaxYUserSet) {
			float minYB = line.getPoint(0).getY();
			for (LinePoint p : line.getPoints()) {
				if (p.getY() < minYB)
					minYB = p.getY();
			}
			minY = minYB;
			return minY;
		} else {
			return minY;
		}
	}

	/**
	 * X bounds are rescanned on every call and cached in maxX and minX; x values 1 to 7 give 7 and
	 * 1.
	 */
	public float getMaxX() {
		float maxXB = line.getPoint(0).getX();
		for (LinePoint p : line.getPoints()) {
			if (p.getX() > maxXB)
				maxXB = p.getX();
		}
		maxX = maxXB;
		return maxX;
	}

	public float getMinX() {
		float minXT = line.getPoint(0).getX();
		for (LinePoint p : line.getPoints()) {
			if (p.getX() < minXT)
				minXT = p.getX();
		}
		minX = minXT;
		return minX;
	}

	@SuppressLint({ "DrawAllocation", "SimpleDateFormat" })
	@Override
	public void onDraw(Canvas viewCanvas) {
		// 使用蒙板实现双缓冲
		fullImage = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		// Everything except the day and Y-axis labels goes into this bitmap, which is copied onto
		// viewCanvas last.
		Canvas canvas = new Canvas(fullImage);
		String max = (int) getMaxY() + "";
		String min = (int) minY + "";
		txtPaint.setTextSize(getHeight() / 15);

		// For a height of 300: text size 20, bottomPadding 24, topPadding 276/5 + 10 = 65.2,
		// usableHeight 210.8, and lineSpace 52.7 between grid lines. paddingleft fits the max
		// label plus one day character.
		float bottomPadding = (txtPaint.getTextSize() * 6) / 5;// 底部留空为文字高度的1.2倍
		float topPadding = (getHeight() - bottomPadding) / 5 + 10;
		float paddingleft = txtPaint.measureText(max) + txtPaint.measureText(days[0]);
		float paddingRight = paddingleft / 2;
		float usableHeight = getHeight() - bottomPadding - topPadding;
		float usableWidth = getWidth() - paddingleft - paddingRight;
		float lineSpace = usableHeight / 4;

		paint.reset();
		paint.setColor(gridColor);
		paint.setAlpha(50);
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		paint.setAntiAlias(true);

		// i = 0 is the baseline and i = 4 lands at topPadding, the top of the plot.
		for (int i = 0; i <= 4; i++) {
			canvas.drawLine(paddingleft, getHeight() - bottomPadding - i * lineSpace, getWidth() - paddingRight, getHeight() - bottomPadding - i * lineSpace, paint);
		}

		// 垂直两边
		canvas.drawLine(paddingleft, getHeight() - bottomPadding - 4 * lineSpace, paddingleft, getHeight() - bottomPadding, paint);
		canvas.drawLine(getWidth() - paddingRight, getHeight() - bottomPadding - 4 * lineSpace, getWidth() - paddingRight, getHeight() - bottomPadding, paint);

		paint.setAlpha(255);

		int counter = 0;
		float Xa = 0;
		float Ya = 0;

		float maxYB = getMaxY();
		float minYS = getMinY();
		float maxXS = getMaxX();
		float minXC = getMinX();

		path.reset();
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(line.getColor());
		paint.setStrokeWidth(6);
		for (LinePoint p : line.getPoints()) {
			// Each point is normalized to 0..1 on both axes. With minY 0 and maxY 40, y = 10 gives
			// Yb 0.25, drawn a quarter of usableHeight above the baseline.
			float Yb = (p.getY() - minYS) / (maxYB - minYS);
			float Xb = (p.getX() - minXC) / (maxXS - minXC);

			if (counter == 0) {
				Xa = paddingleft + Xb * usableWidth;
				Ya = getHeight() - bottomPadding - usableHeight * Yb;
				// The fill path starts on the baseline under the first point. Once it returns to
				// the baseline after the last point, it outlines the area beneath the line.
				path.moveTo(Xa, getHeight() - bottomPadding);
				path.lineTo(Xa, Ya);

			} else {
				float Xc = paddingleft + Xb * usableWidth;
				float Yc = getHeight() - bottomPadding - usableHeight * Yb;
				canvas.drawLine(Xa, Ya, Xc, Yc, paint);
				Xa = Xc;
				Ya = Yc;
				path.lineTo(Xa, Ya);
			}
			counter++;
			if (counter == line.getPoints().size()) {
				// After the last point the area is drawn in the line color at alpha 50.
				// Paint.reset left the style at FILL, so the path is filled.
				paint.setAlpha(50);
				path.lineTo(Xa, getHeight() - bottomPadding);
				canvas.drawPath(path, paint);
			}
		}

		// 绘制小圆圈
		int counter2 = 0;
		paint.setColor(line.getColor());
		paint.setStrokeWidth(6);
		paint.setStrokeCap(Paint.Cap.ROUND);
		if (line.isShowingPoints()) {
			for (LinePoint p : line.getPoints()) {

				float Yb = (p.getY() - minYS) / (maxYB - minYS);
				float Xb = (p.getX() - minXC) / (maxXS - minXC);

				Xa = paddingleft + Xb * usableWidth;
				Ya = getHeight() - bottomPadding - usableHeight * Yb;
				paint.setColor(getResources().getColor(R.color.management_line));
				canvas.drawCircle(Xa, Ya, usableHeight / 30, paint);
				Path path2 = new Path();
				// A 30 px circle inside a 60 by 60 box is each point's touch target for
				// onTouchEvent, rebuilt on every draw.
				path2.addCircle(Xa, Ya, 30, Path.Direction.CW);
				p.setPath(path2);
				p.setRegion(new Region((int) (Xa - 30), (int) (Ya - 30), (int) (Xa + 30), (int) (Ya + 30)));

				// The selected point gets a larger ring with a white centre and a rounded label,
				// one grid spacing above it, showing its Y value.
				if (indexSelected == counter2) {
					String valueText = (p.getY() + "");
					paint.setColor(getResources().getColor(R.color.management_line));
					canvas.drawCircle(Xa, Ya, usableHeight / 20, paint);
					paint.setColor(Color.WHITE);
					canvas.drawCircle(Xa, Ya, usableHeight / 35, paint);
					paint.setAlpha(255);
					paint.setColor(getResources().getColor(R.color.management_line));
					RectF rect = new RectF((int) (Xa - txtPaint.measureText(valueText) / 2 - 10), (int) (Ya - lineSpace - 5), (int) (txtPaint.measureText(valueText) / 2 + Xa + 10),
							(int) (Ya - lineSpace + txtPaint.getTextSize() + 10));
					canvas.drawRoundRect(rect, 10, 10, paint);
					txtPaint.setColor(Color.WHITE);
					canvas.drawText(valueText, Xa - txtPaint.measureText(valueText) / 2, Ya - lineSpace + txtPaint.getTextSize(), txtPaint);
				}

				// Restores black after the white value text so the following labels draw in black.
				txtPaint.setColor(Color.BLACK);
				Calendar cal = Calendar.getInstance();
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				try {
					// On a parse failure cal keeps the current time, so the label shows today's
					// weekday.
					cal.setTime(sdf.parse(p.getXdesc()));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				String dayText = days[cal.get(Calendar.DAY_OF_WEEK) - 1];

				// Labels are centred on evenly spaced slots, point i at usableWidth·i/(count − 1)
				// from paddingleft, with their baseline at the bottom edge.
				viewCanvas.drawText(dayText, paddingleft - txtPaint.measureText(dayText) / 2 + counter2 * usableWidth / (line.getPoints().size() - 1), getHeight(), txtPaint);

				counter2++;
			}
		}

		// 绘制左边Y轴标注
		txtPaint.setColor(Color.BLACK);
		for (int i = 1; i <= 4; i++) {

			String valueText = (int) (i * maxY / 4) + "";
			viewCanvas.drawText(valueText, paddingleft - txtPaint.measureText(valueText) - txtPaint.measureText(days[0]), txtPaint.getTextSize() / 2 + topPadding + (4 - i) * lineSpace, txtPaint);
		}
		viewCanvas.drawText(min, paddingleft - txtPaint.measureText("0") - txtPaint.measureText(days[0]), getHeight() - bottomPadding, txtPaint);

		viewCanvas.drawBitmap(fullImage, 0, 0, null);

	}

	@Override
	public boolean onTouchEvent(MotionEvent evt) {
		Point tapPoint = new Point();
		tapPoint.x = (int) evt.getX();
		tapPoint.y = (int) evt.getY();
		int counter4 = 0;
		Region r = new Region();

		// Points without a stored path or region are skipped, such as before the first draw or
		// when points are hidden. Where hit areas overlap, the later point wins.
		for (LinePoint p : line.getPoints()) {
			if (p.getPath() != null) { // 防止指针为空的意外状况
				if (p.getRegion() != null) {
					r.setPath(p.getPath(), p.getRegion());
					if (r.contains(tapPoint.x, tapPoint.y)) { // touch区域完全容纳点的坐标
						if (evt.getAction() == MotionEvent.ACTION_DOWN) {
							indexSelected = counter4;
						}
					}
				}
			}
			counter4++;
		}
		// Only ACTION_DOWN selects and redraws. Returning false leaves the gesture unclaimed, so
		// its later events are not delivered here.
		if (evt.getAction() == MotionEvent.ACTION_DOWN) {
			postInvalidate();
		}

		return false;
	}
}
