/*
 * Shows a label above or beside a value as one reusable view. It inflates the display_field
 * layout, applies label and value text and colours read from the DisplayField styleable attributes
 * (black by default), and adds the layout as its child. The setters change the child TextViews
 * directly.
 */
package com.belrozo.memberapp.account.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrozo.memberapp.R;

public class DisplayField extends RelativeLayout {

	/** The label text to display. */
	private String labelText;

	/** The value text to display. */
	private String valueText;

	/** The label text color. */
	private int labelColor = Color.BLACK;

	/** The value text color. */
	private int valueColor = Color.BLACK;

	private TextView labelView;
	private TextView valueView;

	public DisplayField(Context context) {
		super(context);
		init(null, 0);
	}

	public DisplayField(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs, 0);
	}

	public DisplayField(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs, defStyle);
	}

	private void init(AttributeSet attrs, int defStyle) {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		// With the one-argument constructor attrs is null, and every lookup falls back to its
		// default.
		final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.DisplayField, defStyle, 0);

		// Indices into the DisplayField styleable: label text, value text, label color, value color
		labelText = a.getString(1);
		valueText = a.getString(2);
		// A missing colour attribute keeps the black set on the field.
		labelColor = a.getColor(3, labelColor);
		valueColor = a.getColor(4, valueColor);

		// Inflated without a parent and then attached with addView, so this view owns the layout.
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.display_field, null);
		labelView = (TextView) layout.findViewById(R.id.labelView);
		valueView = (TextView) layout.findViewById(R.id.valueView);
		labelView.setTextColor(labelColor);
		valueView.setTextColor(valueColor);
		labelView.setText(labelText);
		valueView.setText(valueText);

		addView(layout);

		// Recycled only after every attribute has been read; the array must not be used after
		// this.
		a.recycle();
	}

	/**
	 * Updates only the shown text; the labelText field keeps its value from the attributes.
	 */
	public void setLabelText(String labelText) {
		labelView.setText(labelText);
	}

	public void setValueText(String valueText) {
		valueView.setText(valueText);
	}

	public void setValueTextColor(int color) {
		valueView.setTextColor(color);
	}

}
