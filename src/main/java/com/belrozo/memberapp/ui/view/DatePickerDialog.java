/*
 * The year or month wheels calling updateDays keep the day wheel's maximum equal to the length of
 * the chosen month. show sets the wheels from a date, and onClick builds the result from the wheel
 * values. The three public show methods all lead to the same show(...) path.
 */
package com.belrozo.memberapp.ui.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.belrozo.memberapp.R;

import java.util.Calendar;
import java.util.Date;

/**
 * A date picker that slides up from the bottom: year, month and (in YEAR_MONTH_DAY mode) day
 * wheels with cancel and confirm. Confirm hands the picked date (at 00:00; the 1st of the month
 * in YEAR_MONTH mode) to the listener.
 */
public class DatePickerDialog extends PopupWindow implements View.OnClickListener {

    public enum DatePickerMode {
        YEAR_MONTH_DAY, YEAR_MONTH
    }

    public interface OnDateSelectedListener {
        void onDateSelected(Date date);
    }

    private final NumberPicker yearPicker, monthPicker, dayPicker;
    private final DatePickerMode mode;
    private OnDateSelectedListener listener;

    public DatePickerDialog(Context context, DatePickerMode mode) {
        super(context);
        this.mode = mode;
        View content = LayoutInflater.from(context).inflate(R.layout.date_picker_layout, null);
        yearPicker = (NumberPicker) content.findViewById(R.id.date_picker_year_np);
        monthPicker = (NumberPicker) content.findViewById(R.id.date_picker_month_np);
        dayPicker = (NumberPicker) content.findViewById(R.id.date_picker_day_np);
        // Years are limited to 1900–2100; months run 1–12 as shown, not Calendar's 0–11.
        yearPicker.setMinValue(1900);
        yearPicker.setMaxValue(2100);
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        dayPicker.setMinValue(1);
        // In YEAR_MONTH mode the day wheel is hidden, and onClick uses day 1 instead.
        dayPicker.setVisibility(mode == DatePickerMode.YEAR_MONTH ? View.GONE : View.VISIBLE);
        // A single listener on both year and month recomputes the day range, because the month
        // length depends on both; February 2024 gives 29.
        NumberPicker.OnValueChangeListener monthLength = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDays();
            }
        };
        yearPicker.setOnValueChangedListener(monthLength);
        monthPicker.setOnValueChangedListener(monthLength);
        content.findViewById(R.id.cancel_tv).setOnClickListener(this);
        content.findViewById(R.id.confirm_tv).setOnClickListener(this);
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // Together with the background drawable, this lets a touch outside the window close it.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    /** Shows the wheels set to date (today when null) at gravity of parent's window. */
    public void show(View parent, int gravity, int x, int y, Date date) {
        Calendar c = Calendar.getInstance();
        if (date != null) {
            c.setTime(date);
        }
        yearPicker.setValue(c.get(Calendar.YEAR));
        monthPicker.setValue(c.get(Calendar.MONTH) + 1);
        // updateDays runs between month and day, so the day wheel's maximum already fits the month
        // before the day is set; a date of the 31st needs a maximum of 31.
        updateDays();
        dayPicker.setValue(c.get(Calendar.DAY_OF_MONTH));
        showAtLocation(parent, gravity, x, y);
    }

    /**
     * Forwards to show; the date parameter distinguishes it from PopupWindow's own four-argument
     * showAtLocation.
     */
    public void showAt(View parent, int gravity, int x, int y, Date date) {
        show(parent, gravity, x, y, date);
    }

    public void showAtLocation(View parent, int gravity, int x, int y, Date date) {
        show(parent, gravity, x, y, date);
    }

    private void updateDays() {
        Calendar c = Calendar.getInstance();
        // clear resets all fields, so leftover time fields cannot affect the month. Day 1 is used
        // so no month overflows while its length is measured; for example, 2023 and 2 give 28.
        c.clear();
        c.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
        dayPicker.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onClick(View v) {
        // Every click dismisses, but only confirm with a listener reports a date. clear gives
        // 00:00:00.000 in the default time zone, and the month is lowered by 1 because Calendar
        // months start at 0 (3 becomes index 2, March).
        if (v.getId() == R.id.confirm_tv && listener != null) {
            Calendar c = Calendar.getInstance();
            c.clear();
            c.set(yearPicker.getValue(), monthPicker.getValue() - 1,
                    mode == DatePickerMode.YEAR_MONTH ? 1 : dayPicker.getValue());
            listener.onDateSelected(c.getTime());
        }
        dismiss();
    }
}
