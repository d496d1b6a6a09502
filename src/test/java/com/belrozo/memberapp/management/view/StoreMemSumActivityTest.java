/*
 * Checks the store's member summary. After login the screen is opened, and once the total shows
 * digits, the member total and the month's new-member count are compared with the seeded members.
 */
package com.belrozo.memberapp.management.view;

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

/** The store's members by the end of this month: the three seeded at the store (one joined 2026-12-01). */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class StoreMemSumActivityTest {
    @Test
    public void monthCountsTheStoresMembers() throws Exception {
        OldJobs.loginManager();
        StoreMemSumActivity activity = Robolectric.buildActivity(StoreMemSumActivity.class).setup().get();
        TextView all = (TextView) activity.findViewById(R.id.sc_mem_sum_men_sum);
        await(() -> all.getText().toString().matches("\\d+"));
        assertEquals("3", all.getText().toString());
        // The expected new-member count depends on the clock: it is 1 only when the test runs in
        // the month the seeded member joined, and 0 in any other month.
        assertEquals(java.time.YearMonth.now().toString().equals("2026-12") ? "1" : "0",
                ((TextView) activity.findViewById(R.id.sc_mem_sum_new_men_count)).getText().toString());
    }
}
