/*
 * A LinearLayout, horizontal by default, holding a TextView whose text setValueText replaces. It
 * has only the constructor that takes attributes from layout XML.
 */
package com.belrozo.memberapp.account.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One value line of the product query screen.
 */
public class DisplayFieldForProduct extends LinearLayout {

	private final TextView valueView;

	public DisplayFieldForProduct(Context context, AttributeSet attrs) {
		super(context, attrs);
		valueView = new TextView(context);
		addView(valueView);
	}

	public void setValueText(String text) {
		valueView.setText(text);
	}
}
