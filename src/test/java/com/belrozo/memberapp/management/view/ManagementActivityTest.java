/*
 * Checks the seven-day points trend of the management screen. One credit is booked today and the
 * activity is built. Once loading has produced a new-member result, the test reads the points
 * result straight from the injected model.
 */
package com.belrozo.memberapp.management.view;

import static com.belrozo.memberapp.home.view.OldJobs.await;
import static org.junit.Assert.assertEquals;

import com.belrozo.memberapp.common.service.CommonService;
import com.belrozo.memberapp.home.view.OldJobs;
import com.belrozo.memberapp.management.beans.StoreTrendChart;
import com.belrozo.memberapp.management.model.ManagementModel;
import com.belrozo.memberapp.points.service.PointsService;

import com.google.inject.Injector;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import roboguice.RoboGuice;

/** The business manager's trend: today's credit at the store shows as today's points. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ManagementActivityTest {
    @Test
    public void pointsTrendEndsWithTodaysCredit() throws Exception {
        OldJobs.loginManager();
        Injector injector = RoboGuice.getInjector(RuntimeEnvironment.getApplication());
        String serial = injector.getInstance(CommonService.class).querySerialNumber("1").getSerialNumber();
        injector.getInstance(PointsService.class).accruePoints("13900000001", "8800112233445566", serial, "1", "");
        Robolectric.buildActivity(ManagementActivity.class).setup();
        ManagementModel model = injector.getInstance(ManagementModel.class);
        // Waits on the new-member result, not the points result, so this relies on the points
        // result being set by then. It also relies on the injector handing out the model instance
        // the activity filled.
        await(() -> model.getNewMemResult() != null);
        List<StoreTrendChart> points = model.getPointResult().getStoreTrendChartList();
        assertEquals(7, points.size()); // the last seven days, today last
        // Index 6 is today, where the credit's 20 points are expected.
        assertEquals("20", points.get(6).getChartCount());
    }
}
