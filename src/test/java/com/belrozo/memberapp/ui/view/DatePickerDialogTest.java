/*
 * Checks that the date picker's day range follows the month and that confirming hands the picked
 * date to the listener and closes the picker. Opened on 2024-02-10, the day picker must allow up
 * to 29, and day 29 comes back as 2024-02-29.
 */
package com.belrozo.memberapp.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.Gravity;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.belrozo.memberapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class DatePickerDialogTest {

    @Test
    public void confirmHandsThePickedDayToTheListener() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final TextView dateView = new TextView(activity);
        activity.setContentView(dateView);
        // Locale.US keeps the formatted digits and parsing independent of the machine's default
        // locale.
        final SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // as the screens do: the picked date is written back into the text view
        DatePickerDialog picker = new DatePickerDialog(activity, DatePickerDialog.DatePickerMode.YEAR_MONTH_DAY);
        picker.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date) {
                dateView.setText(f.format(date));
            }
        });
        picker.show(dateView, Gravity.BOTTOM, 0, 0, f.parse("2024-02-10"));
        NumberPicker day = picker.getContentView().findViewById(R.id.date_picker_day_np);
        // February 2024 is a leap month, so the maximum day is 29, not 28.
        assertEquals(29, day.getMaxValue());
        day.setValue(29);
        // The confirm click must both write 2024-02-29 through the listener and dismiss the
        // picker.
        picker.getContentView().findViewById(R.id.confirm_tv).performClick();
        assertEquals("2024-02-29", dateView.getText().toString());
        assertFalse(picker.isShowing());
    }
}
