/*
 * Built in code rather than from XML: a weighted EditText fills the width beside a fixed-size
 * search button. Both the button and any editor action call search(), which does nothing until
 * setActivity has linked a RedeemSelectGiftsActivity. getText() supplies the trimmed keyword.
 */
package com.belrozo.memberapp.redeem.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.belrozo.memberapp.redeem.view.RedeemSelectGiftsActivity;

/**
 * Keyword box with a search button; the button (or the keyboard's search key) runs the owner's search.
 */
public class SearchView extends LinearLayout {

	private final EditText editText;
	private RedeemSelectGiftsActivity activity;

	public SearchView(Context context) {
		this(context, null);
	}

	public SearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		editText = new EditText(context);
		editText.setSingleLine(true);
		editText.setImeOptions(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
		// Width 0 with weight 1 lets the text box take all the space the button leaves.
		addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		ImageButton searchButton = new ImageButton(context);
		searchButton.setImageResource(android.R.drawable.ic_menu_search);
		addView(searchButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		searchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				search();
			}
		});
		editText.setOnEditorActionListener(new android.widget.TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(android.widget.TextView v, int actionId, android.view.KeyEvent event) {
				// Every editor action triggers a search, not only IME_ACTION_SEARCH. Returning
				// true consumes the action, so the keyboard's default handling is skipped.
				search();
				return true;
			}
		});
	}

	public void setActivity(RedeemSelectGiftsActivity activity) {
		this.activity = activity;
	}

	private void search() {
		// Without setActivity, taps and keyboard actions are ignored silently.
		if (activity != null) {
			activity.queryGiftsByKeyword(RedeemSelectGiftsActivity.SEARCH_NEW);
		}
	}

	public String getText() {
		// Trimmed, so "  abc " gives "abc" and input of only spaces gives an empty string.
		return editText.getText().toString().trim();
	}
}
