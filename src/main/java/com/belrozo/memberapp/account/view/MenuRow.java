/*
 * Builds a menu row from three styled attributes, a label, a leading icon and a trailing icon,
 * placed into an inflated row layout that becomes this view's only child.
 */
package com.belrozo.memberapp.account.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrozo.memberapp.R;

public class MenuRow extends RelativeLayout {
	private ImageView funIcon;
	private TextView funText;
	private ImageView nextIcon;
	private Drawable funIconDrawable;
	private Drawable nextIconDrawable;
	private String funTextString;

	public MenuRow(Context context) {
		super(context);
		init(null, 0);
	}

	public MenuRow(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs, defStyle);
	}

	public MenuRow(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs, 0);
	}

	private void init(AttributeSet attrs, int defStyle) {
		LayoutInflater inflater = LayoutInflater.from(this.getContext());
		// Indices 0, 1 and 2 must follow the attribute order of the MenuRow styleable; with the
		// one-argument constructor attrs is null, so all three values come back null and the row
		// shows no text or icons.
		final TypedArray a = getContext().obtainStyledAttributes(attrs,
				R.styleable.MenuRow, defStyle, 0);
		// 属性顺序: 文字, 功能图标, 下一步图标
		funTextString = a.getString(0);
		funIconDrawable = a.getDrawable(1);
		nextIconDrawable = a.getDrawable(2);

		// Inflated without a parent, so the row layout's own layout params are dropped and addView
		// gives it default ones.
		RelativeLayout rowContent = (RelativeLayout) inflater.inflate(
				R.layout.account_menu_row, null);

		funIcon = (ImageView) rowContent.findViewById(R.id.funIcon);
		funText = (TextView) rowContent.findViewById(R.id.funText);
		nextIcon = (ImageView) rowContent.findViewById(R.id.nextIcon);

		funIcon.setImageDrawable(funIconDrawable);
		funText.setText(funTextString);
		nextIcon.setImageDrawable(nextIconDrawable);

		addView(rowContent);
		// Recycled only after every value has been read.
		a.recycle();
	}
}
