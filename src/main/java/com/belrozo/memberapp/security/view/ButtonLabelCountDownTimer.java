package com.belrozo.memberapp.security.view;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * Shows the seconds left on the (disabled) verify-code button, then gives back its label and
 * enables it again.
 */
public class ButtonLabelCountDownTimer extends CountDownTimer {

	private final Button button;
	private final CharSequence label;

	public ButtonLabelCountDownTimer(Button button, int millisInFuture, int countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.button = button;
		// The label is read once here, so build the timer before changing the button's text.
		this.label = button.getText();
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Whole seconds, truncated: 59,400 ms left shows 59秒.
		button.setText(new StringBuilder().append(millisUntilFinished / 1000).append("秒").toString());
	}

	@Override
	public void onFinish() {
		button.setText(label);
		// Only re-enables the button; the caller disables it before start.
		button.setEnabled(true);
	}
}
