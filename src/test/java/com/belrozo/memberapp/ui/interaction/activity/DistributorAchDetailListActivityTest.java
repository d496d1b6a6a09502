/*
 * Opens the distributor's store achievements for one month as the distributor list would, logged
 * in as the chain account. The test then reads the first row's store name, store number and
 * product points.
 */
package com.belrozo.memberapp.ui.interaction.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.net.domian.AchInfo;
import com.belrozo.memberapp.ui.interaction.InteractionJobs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A distributor's store achievements of a month, one row per store, as the distributor list opens it. */
@RunWith(RobolectricTestRunner.class)
public class DistributorAchDetailListActivityTest {

    @After
    public void reset() {
        InteractionJobs.reset();
    }

    @Test
    public void theStoresOfTheMonthAreListed() throws Exception {
        InteractionJobs.logIn("13800000004", "123456");
        // An empty AchInfo and the selected month string are the only extras, so the rows depend
        // on the month passed here.
        Activity list = InteractionJobs.open(DistributorAchDetailListActivity.class,
                new Intent().putExtra("STOREACHCHAINITEMKEY", new AchInfo()).putExtra("SELECTEDDATEKEY", "2026-11"));
        // Row 0 exists as a child view only because open laid the screen out at 480x2000.
        View first = ((RecyclerView) list.findViewById(R.id.rv_recycleview)).getChildAt(0);
        assertEquals("幸福路店", ((TextView) first.findViewById(R.id.tv_store_name)).getText().toString());
        assertEquals("S2001", ((TextView) first.findViewById(R.id.tv_store_no)).getText().toString());
        assertEquals("20", ((TextView) first.findViewById(R.id.tv_product_integral)).getText().toString());
    }
}
