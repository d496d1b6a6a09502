package com.belrozo.memberapp.home.view;

import static com.belrozo.memberapp.home.view.OldJobs.await;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.account.view.StoreManagerManagementActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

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
}
