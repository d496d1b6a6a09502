package com.belrozo.memberapp.ui.interaction.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.ui.interaction.InteractionJobs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HotCategoryActivityTest {

    @After
    public void reset() {
        InteractionJobs.reset();
    }

    /** The store manager's hot categories of the month: the ranking and one share bar for each category, for the month shown. */
    @Test
    public void storeCategoriesRankedWithTheirBars() throws Exception {
        InteractionJobs.logIn("13800000001", "123456");
        HotCategoryActivity hot = InteractionJobs.open(HotCategoryActivity.class, new Intent());
        hot.findViewById(R.id.tv_pre_date).performClick(); // November: the store's credit (none this month)
        InteractionJobs.idle();
        // The count is read rather than fixed. Only the match between ranking rows and bars is
        // checked.
        int rows = ((ListView) hot.findViewById(R.id.lv_rank)).getAdapter().getCount();
        // Zero rows would make the equality below pass trivially, so at least one is required.
        assertTrue(rows > 0);
        assertEquals(rows, ((ViewGroup) hot.findViewById(R.id.ll_pbs)).getChildCount());
        hot.findViewById(R.id.tv_next_date).performClick(); // another month: its bars replace the last ones
        InteractionJobs.idle();
        // Equal counts after the switch show that the old bars were replaced, not appended to.
        assertEquals(((ListView) hot.findViewById(R.id.lv_rank)).getAdapter().getCount(), ((ViewGroup) hot.findViewById(R.id.ll_pbs)).getChildCount());
    }
}
