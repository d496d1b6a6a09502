/*
 * Checks that one sign-in as manager is counted in the month's record. The test signs in through
 * signBtnOnClick and waits until the save button is no longer clickable. It then opens the record
 * screen from the intent the record button started and expects a count of one day.
 */
package com.belrozo.memberapp.sign.view;

import static com.belrozo.memberapp.home.view.OldJobs.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.home.view.OldJobs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The clerk's sign-in through the ESB paths of the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SignActivityTest {
    @Test
    public void signInIsCountedInTheMonthsRecord() throws Exception {
        OldJobs.loginManager();
        SignActivity sign = Robolectric.buildActivity(SignActivity.class).setup().get();
        // Called with a null view, so the test depends on the handler not reading its argument.
        sign.signBtnOnClick(null);
        await(() -> !sign.findViewById(R.id.saveLocation).isClickable());
        sign.findViewById(R.id.signRecordBtn).performClick();
        AssistantSignRecordActivity record = Robolectric.buildActivity(AssistantSignRecordActivity.class, shadowOf(sign).getNextStartedActivity()).setup().get();
        TextView days = (TextView) record.findViewById(R.id.had_sign_days);
        // The day count is filled only after the record loads; waiting for non-empty text keeps
        // the assertion from reading the empty initial text.
        await(() -> days.getText().length() > 0);
        assertEquals("1天", days.getText().toString());
    }
}
