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

    /** The store's clerks this month by points, the clerk's own row first; "我的业绩" sums the clerk's own month. */
    @Test
    public void storeClerksAndOwnMonth() throws Exception {
        InteractionJobs.logIn("13800000002", "123456");
        PersonalAchActivity ach = InteractionJobs.open(PersonalAchActivity.class, new Intent());
        ListView list = ach.findViewById(R.id.lv_personal_ach_store);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("李店员", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        MyAchActivity mine = InteractionJobs.open(MyAchActivity.class, new Intent());
        assertEquals("20", ((TextView) mine.findViewById(R.id.tv_product_integral)).getText().toString());
    }
}
