/*
 * Checks the clerk points ranking after a fresh credit. It logs in, books one accrual through the
 * injected points service with a serial from the common service, and opens the ranking screen. It
 * then switches the screen to points and waits for the list to fill before reading the first row.
 * The credit is booked before the activity is built, so the ranking the screen loads already holds
 * it.
 */
package com.belrozo.memberapp.management.view;

import static com.belrozo.memberapp.home.view.OldJobs.await;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.common.service.CommonService;
import com.belrozo.memberapp.home.view.OldJobs;
import com.belrozo.memberapp.points.service.PointsService;

import com.google.inject.Injector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import roboguice.RoboGuice;

/** The store's clerks ranked by this month's points: a credit today puts its clerk first. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ClerkRankingActivityTest {
    @Test
    public void todaysCreditLeadsThePointsRanking() throws Exception {
        OldJobs.loginManager();
        Injector injector = RoboGuice.getInjector(RuntimeEnvironment.getApplication());
        String serial = injector.getInstance(CommonService.class).querySerialNumber("1").getSerialNumber();
        // This security code is worth 60 points, the value the first row is expected to show.
        injector.getInstance(PointsService.class).accruePoints("13900000002", "8800112233445577", serial, "1", "");
        ClerkRankingActivity activity = Robolectric.buildActivity(ClerkRankingActivity.class).setup().get();
        // Calls the click handler directly, with no view, to switch the list to the points
        // ranking.
        activity.pointRankingViewOnClick(null);
        LinearLayout rows = (LinearLayout) activity.findViewById(R.id.store_clerk_ranking_mem_point_ranking_list_linearlayout);
        // Polls until the ranking list has at least one row, since rows arrive after setup
        // returns.
        await(() -> rows.getChildCount() > 0);
        View first = rows.getChildAt(0);
        assertEquals("王店长", ((TextView) first.findViewById(R.id.clerk)).getText().toString());
        assertEquals("60", ((TextView) first.findViewById(R.id.mem_point)).getText().toString());
    }
}
