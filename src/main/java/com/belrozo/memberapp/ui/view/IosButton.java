/*
 * A button that, when its background is a plain bitmap, replaces it with a selector whose pressed
 * state shows a darkened copy of that bitmap. It can also rebuild its layout params to pin itself
 * to the bottom-right of a RelativeLayout parent.
 */
package com.belrozo.memberapp.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.RelativeLayout;

public class IosButton extends Button{

	public IosButton(final Context context) {
		super(context);
		initBackground();
	}

	public IosButton(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		initBackground();
	}
	
	public IosButton(final Context context, final AttributeSet attrs,final int defStyle) {
		super(context, attrs, defStyle);
		initBackground();
	}

	private void initBackground() {
		// Runs in every constructor; only a BitmapDrawable background is replaced, because
		// createPressedSelector casts the background to one.
		if (getBackground() instanceof BitmapDrawable) {
			setBackgroundDrawable(createPressedSelector());
		}
	}

	/**
	 * Draws the bitmap through a colour matrix onto a new ARGB_8888 bitmap of the same size; the
	 * source bitmap is only read, not drawn on.
	 */
	public Drawable toGrayDrawable(Bitmap bm) {
		Bitmap mBitmap;
		mBitmap = Bitmap.createBitmap(bm.getWidth(), bm.getHeight(),
				Bitmap.Config.ARGB_8888);
		ColorMatrix matrix = new ColorMatrix();
		// This is the identity matrix with an offset of -67 on red, green and blue and none on
		// alpha. Each colour channel drops by 67 and clamps at 0, so a pixel of (200, 100, 50)
		// becomes (133, 33, 0).
		matrix.set(new float[] { 1, 0, 0, 0, -67, 0, 1, 0, 0,
				-67, 0, 0, 1, 0, -67, 0, 0, 0, 1, 0 });
		Paint paint = new Paint();
		paint.setColorFilter(new ColorMatrixColorFilter(matrix));

		Canvas canvas = new Canvas(mBitmap);
		canvas.drawBitmap(bm, 0, 0, paint);
		Drawable drawable = new BitmapDrawable(mBitmap);
		return drawable;
	}

	public StateListDrawable createPressedSelector() {
		final StateListDrawable sld = new StateListDrawable();
		Drawable normalDrawable = this.getBackground();
		Drawable pressedDrawable = toGrayDrawable(((BitmapDrawable) getBackground()).getBitmap());
		// A StateListDrawable uses the first entry that matches, so the pressed entry must come
		// before the enabled one. The empty set catches every other state, including disabled.
		sld.addState(new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled},pressedDrawable);
		sld.addState(new int[] { android.R.attr.state_enabled },normalDrawable);
		sld.addState(new int[] {}, normalDrawable);
		return sld;
	}
	
	public void alignToBottomRight(){
		 // Uses the current pixel size, so the size is kept only once the button has been laid
		 // out; before that, both values are 0.
		 RelativeLayout.LayoutParams bottomLayout = new RelativeLayout.LayoutParams(this.getWidth(), this.getHeight());
		 
		 // The current params must already be RelativeLayout params. Only the bottom and right
		 // margins carry over, and other margins and rules are dropped.
		 bottomLayout.bottomMargin = ((RelativeLayout.LayoutParams)this.getLayoutParams()).bottomMargin;
		 bottomLayout.rightMargin = ((RelativeLayout.LayoutParams)this.getLayoutParams()).rightMargin;
		 bottomLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		 bottomLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		 this.setLayoutParams(bottomLayout);
	}

}
