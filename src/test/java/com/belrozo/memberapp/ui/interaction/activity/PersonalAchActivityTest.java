/*
 * Checks the store's clerk ranking and the clerk's own month. The current month has no credit, and
 * stepping back one month shows one clerk. MyAchActivity then sums the clerk's own month. Both
 * screens step months through their tv_pre_date control.
 */
package com.belrozo.memberapp.ui.interaction.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.ui.interaction.InteractionJobs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PersonalAchActivityTest {

    @After
    public void reset() {
        InteractionJobs.reset();
    }

    /** The store's clerks of a month by points (none credited in December, the clerk in November); "我的业绩" sums the clerk's own month. */
    @Test
    public void storeClerksAndOwnMonth() throws Exception {
        InteractionJobs.logIn("13800000002", "123456");
        PersonalAchActivity ach = InteractionJobs.open(PersonalAchActivity.class, new Intent());
        ListView list = ach.findViewById(R.id.lv_personal_ach_store);
        // The month first shown has no credit, so the list starts empty.
        assertEquals(0, list.getAdapter().getCount());
        // No idle follows this click; only a layout is done, which makes row 0 exist. The count is
        // read right after the click returns.
        ach.findViewById(R.id.tv_pre_date).performClick();
        InteractionJobs.layout(ach);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("李店员", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        MyAchActivity mine = InteractionJobs.open(MyAchActivity.class, new Intent());
        assertEquals("0", ((TextView) mine.findViewById(R.id.tv_product_integral)).getText().toString());
        mine.findViewById(R.id.tv_pre_date).performClick();
        // The four joined values are the points, accrual count, clients served and new clients of
        // the previous month.
        assertEquals("20|1|1|0", ((TextView) mine.findViewById(R.id.tv_product_integral)).getText() + "|" + ((TextView) mine.findViewById(R.id.tv_integral_times)).getText()
                + "|" + ((TextView) mine.findViewById(R.id.tv_client_num)).getText() + "|" + ((TextView) mine.findViewById(R.id.tv_new_client_num)).getText());
    }
}
