package com.belrozo.memberapp.home.view;

import static com.belrozo.memberapp.home.view.OldJobs.await;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.account.view.StoreManagerManagementActivity;
import com.belrozo.memberapp.common.service.CommonService;
import com.belrozo.memberapp.management.view.AccrualDetailActivity;
import com.belrozo.memberapp.points.service.PointsService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import roboguice.RoboGuice;

/** The old screens' texts that the code matches with the server's words or fills in (strings_old.xml). */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class OldStringsTest {
    @Before
    public void login() throws Exception {
        OldJobs.loginManager();
    }

    @Test
    public void aStoreManagerInUseIsShownGreen() throws Exception {
        StoreManagerManagementActivity a = Robolectric.buildActivity(StoreManagerManagementActivity.class).setup().get();
        ListView list = (ListView) a.findViewById(R.id.storeManagerListView);
        await(() -> list.getAdapter() != null);
        TextView status = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.shopManager_status);
        assertEquals("在用", status.getText().toString());
        assertEquals(a.getResources().getColor(R.color.green_number), status.getCurrentTextColor());
    }

    @Test
    public void accrualDetailCountsTheCreditsFound() throws Exception {
        CommonService common = RoboGuice.getInjector(RuntimeEnvironment.getApplication()).getInstance(CommonService.class);
        RoboGuice.getInjector(RuntimeEnvironment.getApplication()).getInstance(PointsService.class)
                .accruePoints("13900000002", "8800112233445577", common.querySerialNumber("1").getSerialNumber(), "1", "");
        AccrualDetailActivity a = Robolectric.buildActivity(AccrualDetailActivity.class).setup().get();
        a.searchBtnOnClick(null);
        TextView count = (TextView) a.findViewById(R.id.accrual_detail_search_result_count_textview);
        await(() -> "共找到1条记录".equals(count.getText().toString()));
        assertEquals("共找到1条记录", count.getText().toString());
    }
}
