/*
 * Custom view that draws a circular gauge for a progress fraction: a two-tone grey disc, a white
 * inner disc with a title, the value as a percentage with one decimal, and a blue arc whose sweep
 * is that fraction of a full turn. Each draw renders into a new bitmap the size of the view, then
 * copies it onto the screen canvas.
 */
package com.belrozo.memberapp.management.view.components;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.belrozo.memberapp.R;

public class RoundProgressBar extends View {

	/**
	 * Fraction of the full ring; 1 gives a 360-degree arc and the text 100.
	 */
	private float progress = 0;

	private Bitmap fullImage;

	private Paint paint = new Paint();

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RoundProgressBar(Context context) {
		super(context);
	}

	// 使用postInvalidate，可在非UI线程中调用
	public void setProgress(float p) {
		progress = p;
		this.postInvalidate();
	}

	@SuppressLint("DrawAllocation")
	@Override
	public void onDraw(Canvas canvas) {

		// The shared paint is reset so settings from the previous draw, such as the STROKE style
		// used for the arc, do not carry over into the discs and text.
		paint.reset();

		fullImage = Bitmap.createBitmap(this.getWidth(), this.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas fullImageCanvas = new Canvas(fullImage);
		fullImageCanvas.drawColor(Color.TRANSPARENT);

		int centreX = getWidth() / 2;// 获取中心X坐标
		int centreY = getHeight() / 2;// 获取中心Y坐标

		paint.setAntiAlias(true);// 设置抗锯齿

		// 分两层画大圆
		paint.setColor(getResources().getColor(R.color.management_round_progressBas_grey));
		fullImageCanvas.drawCircle(centreX, centreY, centreY, paint);
		paint.setColor(getResources().getColor(R.color.management_round_progressBas_lightGrey));
		fullImageCanvas.drawCircle(centreX, centreY, centreY - 1, paint);

		// 画小圆
		paint.setColor(getResources().getColor(R.color.white));
		fullImageCanvas.drawCircle(centreX, centreY, centreY * 2 / 3, paint);

		// 在小圆内画文字
		paint.setColor(getResources().getColor(R.color.contents_text));
		paint.setTextSize(centreY * 4 / 15);
		String backRatTitle = getResources().getString(
				R.string.sc_mem_care_sum_back_rat);
		fullImageCanvas.drawText(
				backRatTitle,
				centreX - paint.measureText(backRatTitle) / 2,
				centreY - paint.getTextSize() / 2, paint);

		// 在整个大圆内画返利率数字
		paint.setColor(getResources().getColor(R.color.blue_number));
		// Percentage rounded to one decimal: progress 0.1234 gives round(123.4) = 123, then 12.3,
		// while progress 0.5 gives 50.0, shown as 50 once the .0 is stripped.
		float rat = Math.round(progress * 1000f) / 10f;
		String ratText = rat + "";
		if (ratText.endsWith(".0")) {
			ratText = ratText.replace(".0", "");
		}
		paint.setTextSize(centreY / 3);
		float ratSize = paint.measureText(ratText);
		paint.setTextSize(centreY * 2 / 9);
		float percentSize = paint.measureText("%");
		paint.setTextSize(centreY / 3);
		// The number and the smaller % sign are centred as a pair: the number starts at centreX
		// minus half of both widths, and the % starts where the number ends.
		fullImageCanvas.drawText(ratText, centreX - ratSize / 2
				- percentSize / 2, centreY + paint.getTextSize(), paint);
		paint.setTextSize(centreY * 2 / 9);
		fullImageCanvas.drawText("%", centreX + ratSize / 2 - percentSize / 2,
				centreY + paint.getTextSize() * 3 / 2, paint);

		// 画百分比圆
		paint.setColor(getResources().getColor(R.color.management_round_progressBas_blue));
		// Integer arithmetic, so centreY 90 gives a stroke of 630 / 24 = 26.
		float strokeWidth = (centreY * 7 / 24);
		paint.setStrokeWidth(strokeWidth);
		// The bounds are inset by half the stroke so the ring's outer edge sits centreY / 24
		// inside the outer disc.
		RectF oval = new RectF(centreX + strokeWidth / 2 - centreY * 23 / 24,
				strokeWidth / 2 + centreY / 24, centreX - strokeWidth / 2
						+ centreY * 23 / 24, getHeight() - strokeWidth / 2
						- centreY / 24);
		paint.setStyle(Paint.Style.STROKE);
		float angle = 360 * progress;
		// Start angle 270 is the top of the circle, and a positive sweep runs clockwise.
		fullImageCanvas.drawArc(oval, 270, angle, false, paint);

		// 把整个View画到屏幕上
		canvas.drawBitmap(this.fullImage, 0, 0, null);
	}
}
