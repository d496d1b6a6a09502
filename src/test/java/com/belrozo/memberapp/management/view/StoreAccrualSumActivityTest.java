/*
 * Checks the store's monthly credit summary. Two accruals with different security codes are booked
 * for the same member, then the summary screen is opened. Its count, sum and third field are read
 * once the count shows digits.
 */
package com.belrozo.memberapp.management.view;

import static com.belrozo.memberapp.home.view.OldJobs.await;
import static org.junit.Assert.assertEquals;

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

/** The store's credits of the month: two credits today are counted and summed. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class StoreAccrualSumActivityTest {
    @Test
    public void monthSumsTheStoresCredits() throws Exception {
        OldJobs.loginManager();
        Injector injector = RoboGuice.getInjector(RuntimeEnvironment.getApplication());
        for (String code : new String[]{"8800112233445566", "8800112233445577"}) {
            // A serial is requested again for each credit instead of one being reused across both
            // accruals.
            String serial = injector.getInstance(CommonService.class).querySerialNumber("1").getSerialNumber();
            injector.getInstance(PointsService.class).accruePoints("13900000001", code, serial, "1", "");
        }
        StoreAccrualSumActivity activity = Robolectric.buildActivity(StoreAccrualSumActivity.class).setup().get();
        TextView count = (TextView) activity.findViewById(R.id.sc_accrual_sum_point_pre);
        // Polls until the count field holds only digits, the sign that the summary has been filled
        // in.
        await(() -> count.getText().toString().matches("\\d+"));
        assertEquals("2", count.getText().toString());
        // The sum is 20 + 60 = 80, the points of the two security codes booked above.
        assertEquals("80", ((TextView) activity.findViewById(R.id.sc_accrual_sum_point_sum)).getText().toString());
        assertEquals("2", ((TextView) activity.findViewById(R.id.sc_accrual_sum_gf_avg)).getText().toString());
    }
}
