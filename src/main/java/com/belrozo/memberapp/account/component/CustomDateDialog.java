/*
 * A DatePickerDialog whose setYM shows or hides the picker's day field. The chosen date still goes
 * to the CustomOnDateSetListener passed in.
 */
package com.belrozo.memberapp.account.component;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;

/**
 * Date picker; in year-month mode the day field is hidden.
 */
public class CustomDateDialog extends DatePickerDialog {

	public CustomDateDialog(Context context, CustomOnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
		super(context, listener, year, monthOfYear, dayOfMonth);
	}

	public void setYM(boolean ym) {
		// A result of 0 means the platform has no "day" id, and then nothing is changed. The same
		// holds if the picker has no such view.
		int dayId = getContext().getResources().getIdentifier("day", "id", "android");
		View day = dayId == 0 ? null : getDatePicker().findViewById(dayId);
		if (day != null) {
			day.setVisibility(ym ? View.GONE : View.VISIBLE);
		}
	}
}
