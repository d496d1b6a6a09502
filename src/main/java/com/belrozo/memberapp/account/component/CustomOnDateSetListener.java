package com.belrozo.memberapp.account.component;

import android.app.DatePickerDialog;
import android.widget.Button;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Writes the picked date on its button ("yyyy-MM-dd" unless another format is set); in year-month
 * mode with two buttons the year goes on the first and the month on the second. notAfterToday
 * turns a future date into today.
 */
public class CustomOnDateSetListener implements DatePickerDialog.OnDateSetListener {

	private final Button button;
	private final Button monthButton;
	private final boolean notAfterToday;
	private String formatString = "yyyy-MM-dd";
	private boolean ym;

	public CustomOnDateSetListener(Button button) {
		this(button, null, false);
	}

	public CustomOnDateSetListener(Button button, boolean notAfterToday) {
		this(button, null, notAfterToday);
	}

	public CustomOnDateSetListener(Button button, Button monthButton, boolean notAfterToday) {
		this.button = button;
		this.monthButton = monthButton;
		this.notAfterToday = notAfterToday;
	}

	public void setFormatString(String formatString) {
		this.formatString = formatString;
	}

	public void setYM(boolean ym) {
		this.ym = ym;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		Calendar date = Calendar.getInstance();
		// monthOfYear is 0-based. Year-month mode fixes the day at 1, so picking the current month
		// is never "after today". The time of day is the current one.
		date.set(year, monthOfYear, ym ? 1 : dayOfMonth);
		// A future date becomes now. In year-month mode that shows the current month.
		if (notAfterToday && date.after(Calendar.getInstance())) {
			date = Calendar.getInstance();
		}
		if (ym && monthButton != null) {
			button.setText(String.valueOf(date.get(Calendar.YEAR)));
			// MONTH is 0-based, so +1 gives 1..12, without a leading zero: March shows "3".
			monthButton.setText(String.valueOf(date.get(Calendar.MONTH) + 1));
		} else {
			// Year-month mode with one button ignores formatString and always writes "yyyy-MM".
			// Locale.CHINA keeps the output independent of the device locale.
			button.setText(new SimpleDateFormat(ym ? "yyyy-MM" : formatString, Locale.CHINA).format(date.getTime()));
		}
	}
}
