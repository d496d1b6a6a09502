/*
 * Inflates a fixed dialog layout and keeps its message view and two buttons, so callers can change
 * their text, colour, visibility and background. Both buttons start with a listener that only
 * dismisses the dialog.
 */
package com.belrozo.memberapp.components.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belrozo.memberapp.R;

/**
 * Message dialog with a confirm and a cancel button; both close the dialog unless the caller sets
 * its own click listener.
 */
public class CustomDialog extends Dialog {

	private final TextView messageTextView;
	private final Button confirmButton;
	private final Button cancelButton;

	public CustomDialog(Context context, int theme) {
		super(context, theme);
		setContentView(R.layout.components_dialog_custom);
		// The layout must contain these three ids with these view types, or the casts or later
		// calls fail.
		messageTextView = (TextView) findViewById(R.id.dialog_message);
		confirmButton = (Button) findViewById(R.id.dialog_confirm_btn);
		cancelButton = (Button) findViewById(R.id.dialog_cancel_btn);
		// One listener serves both buttons. Setting another listener through getConfirmButton or
		// getCancelButton replaces it, so that button no longer closes the dialog unless the new
		// listener does.
		View.OnClickListener dismiss = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		};
		confirmButton.setOnClickListener(dismiss);
		cancelButton.setOnClickListener(dismiss);
	}

	public void setMessage(String message) {
		messageTextView.setText(message);
	}

	/** colorResId 0 keeps the button's text colour. */
	public void setConfirmText(String text, int colorResId) {
		setButtonText(confirmButton, text, colorResId);
	}

	public void setCancelText(String text, int colorResId) {
		setButtonText(cancelButton, text, colorResId);
	}

	private void setButtonText(Button button, String text, int colorResId) {
		button.setText(text);
		if (colorResId != 0) {
			// colorResId is a colour resource id, resolved through the dialog's context.
			button.setTextColor(getContext().getResources().getColor(colorResId));
		}
	}

	public void setConfirmVisabel(boolean visible) {
		// GONE removes the button from the layout rather than leaving a blank space.
		confirmButton.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setCancelVisabel(boolean visible) {
		cancelButton.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setConfirmBackground(int resId) {
		confirmButton.setBackgroundResource(resId);
	}

	public void setCancelBackground(int resId) {
		cancelButton.setBackgroundResource(resId);
	}

	public Button getConfirmButton() {
		return confirmButton;
	}

	public Button getCancelButton() {
		return cancelButton;
	}

	public TextView getMessageTextView() {
		return messageTextView;
	}
}
