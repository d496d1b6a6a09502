/*
 * Checks a clerk's performance totals for a chosen date range. It logs in as that clerk and writes
 * both ends of the range into the date fields as the pickers would. It then presses search and
 * compares the point, member and new-member counts once the point count is filled.
 */
package com.belrozo.memberapp.performance.view;

import static com.belrozo.memberapp.home.view.OldJobs.await;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.home.view.OldJobs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A clerk's performance over chosen days: the seeded credit of November 2026. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PerformanceActivityTest {
    @Test
    public void performanceCountsTheClerksCreditsInTheRange() throws Exception {
        OldJobs.login("13800000002");
        PerformanceActivity activity = Robolectric.buildActivity(PerformanceActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.fromTime)).setText("2026-11-01");
        ((TextView) activity.findViewById(R.id.toTime)).setText("2026-11-30");
        // Clicks the search view itself, so its listener runs as it would on a tap.
        activity.findViewById(R.id.search_btn_on_click).performClick();
        TextView points = (TextView) activity.findViewById(R.id.performance_activity_point_count);
        // Waits for any text in the point count, which stays empty until the search result
        // arrives.
        await(() -> points.getText().length() > 0);
        assertEquals("20", points.getText().toString());
        assertEquals("1", ((TextView) activity.findViewById(R.id.performance_member_count)).getText().toString());
        assertEquals("0", ((TextView) activity.findViewById(R.id.performance_new_member_count)).getText().toString());
    }
}
