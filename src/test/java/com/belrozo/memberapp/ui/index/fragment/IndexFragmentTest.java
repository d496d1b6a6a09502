package com.belrozo.memberapp.ui.index.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.app.AppApplication;
import com.belrozo.memberapp.ui.base.ScanCodeActivity;
import com.belrozo.memberapp.ui.index.activity.IndexJobsTestBase;
import com.belrozo.memberapp.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The home tab: the clerk's permitted jobs in the grid, scan-for-points opens the scanner. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
public class IndexFragmentTest extends IndexJobsTestBase {

    @Test
    public void theGridNamesThePermittedJobsAndScanForPointsOpensTheScanner() throws Exception {
        reset(); // requests answer later, as on a phone: the permissions reach a tab that is already there
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = main.findViewById(R.id.gv_service);
        for (int i = 0; i < 100 && grid.getAdapter().getCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            names.append(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.feature_item_name)).getText()).append(' ');
        }
        assertEquals("扫码积分 积分活动 现场兑换 优惠券核销 查产品 推活动 ", names.toString());

        while (shadowOf(main).getNextStartedActivity() != null) ;
        grid.performItemClick(null, 0, 0);
        assertEquals(ScanCodeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
