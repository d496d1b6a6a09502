/*
 * Robolectric tests of the store management screens; each test runs after login has called
 * OldJobs.loginManager. The first test taps each menu row and checks which activity class the tap
 * starts. The second test signs in through SignActivity and queries store S2001 on the sign
 * summary. It then opens the first clerk row and checks that clerk's month view, and finally
 * switches that view to the days not signed. Each later screen is built directly from the intent
 * the previous screen started, so the flow runs without a real activity stack.
 */
package com.belrozo.memberapp.sign.view;

import static com.belrozo.memberapp.home.view.OldJobs.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.home.view.OldJobs;
import com.belrozo.memberapp.points.view.component.BaseInputView;
import com.belrozo.memberapp.neproduct.view.QueryNEProductManagementActivity;
import com.belrozo.memberapp.neproduct.view.SubmitNEProductManagementActivity;
import com.belrozo.memberapp.saleperformance.view.ChainQuerySalePerformanceActivity;
import com.belrozo.memberapp.saleperformance.view.SendUpPerformanceActivity;
import com.belrozo.memberapp.saleperformance.view.StoreQuerySalePerformanceActivity;
import com.belrozo.memberapp.storemanage.view.StoreManageMenuActvity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The store management menu, the clerks' sign-in summary and a clerk's month of sign-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class OldSignScreensTest {
    @Before
    public void login() throws Exception {
        // Runs before every test; both tests rely on the login it performs.
        OldJobs.loginManager();
    }

    @Test
    public void storeManageMenuOpensItsScreens() {
        StoreManageMenuActvity a = Robolectric.buildActivity(StoreManageMenuActvity.class).setup().get();
        // rows and screens are parallel arrays: the row at index i must start the activity at
        // index i, so a new menu entry goes into both at the same position.
        int[] rows = {R.id.querySignRecordRelativeLayout, R.id.sendUpPerformceRelativeLayout, R.id.queryPerformceRelativeLayout,
                R.id.queryChainPerformceRelativeLayout, R.id.submitNeProductRelativeLayout, R.id.queryNeProductRelativeLayout};
        Class<?>[] screens = {SignSummaryActivity.class, SendUpPerformanceActivity.class, StoreQuerySalePerformanceActivity.class,
                ChainQuerySalePerformanceActivity.class, SubmitNEProductManagementActivity.class, QueryNEProductManagementActivity.class};
        for (int i = 0; i < rows.length; i++) {
            // getNextStartedActivity consumes the oldest started intent, so each click must start
            // exactly one activity or the next comparison reads a leftover intent.
            a.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void clerkOfTheSummaryShowsTheMonthsSignIns() throws Exception {
        SignActivity sign = Robolectric.buildActivity(SignActivity.class).setup().get();
        // The sign-in is made first so that the summary has a record to count; the wait below
        // treats saveLocation turning unclickable as the sign-in being done.
        sign.findViewById(R.id.saveLocation).performClick();
        await(() -> !sign.findViewById(R.id.saveLocation).isClickable());
        SignSummaryActivity summary = Robolectric.buildActivity(SignSummaryActivity.class).setup().get();
        ((BaseInputView) summary.findViewById(R.id.sign_record_query_store_no)).setText("S2001");
        summary.findViewById(R.id.queryBtn).performClick();
        ListView list = (ListView) summary.findViewById(R.id.signSummaryListView);
        // The adapter is checked for null before use, so rows are read only once the query has set
        // it.
        await(() -> list.getAdapter() != null);
        // Clicking row 0 starts the clerk's screen, which is then built from the intent that
        // OldJobs.next returns for the summary.
        list.getAdapter().getView(0, null, list).performClick();
        AssistantSignSummaryActivity a = Robolectric.buildActivity(AssistantSignSummaryActivity.class, OldJobs.next(summary)).setup().get();
        // Name and day count are joined with one space, so the expected value is the name followed
        // by the count of 1 from the sign-in above.
        assertEquals("王店长 1", ((TextView) a.findViewById(R.id.sign_record_summary_assistant_name)).getText() + " "
                + ((TextView) a.findViewById(R.id.had_sign_days)).getText());
        a.findViewById(R.id.blueBtn).performClick(); // only the days not signed
        assertEquals(View.VISIBLE, a.findViewById(R.id.noSignRecordLinearLayout).getVisibility());
        // After the toggle the same button offers the way back to all records, so its text becomes
        // the all-records string.
        assertEquals(a.getString(R.string.sign_record_all_sign_record), ((TextView) a.findViewById(R.id.blueBtn)).getText().toString());
    }
}
