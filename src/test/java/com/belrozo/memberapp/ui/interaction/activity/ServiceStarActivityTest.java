package com.belrozo.memberapp.ui.interaction.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belrozo.memberapp.LaunchApp;
import com.belrozo.memberapp.R;
import com.belrozo.memberapp.ui.interaction.InteractionJobs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServiceStarActivityTest {

    @After
    public void reset() {
        InteractionJobs.reset();
    }

    /** The monthly board ranks the clerks by the points they helped earn, as does the quarter's; the rule page shows the backend's rule; the history opens on last month's board. */
    @Test
    public void monthlyBoardAndRule() throws Exception {
        InteractionJobs.logIn("13800000002", "123456");
        ServiceStarActivity star = InteractionJobs.open(ServiceStarActivity.class, new Intent());
        assertNotNull(LaunchApp.find(star, "赵店员"));
        assertNotNull(LaunchApp.find(star, "积分：60"));

        star.findViewById(R.id.tab_service_star_quarter_rank_tv).performClick();
        InteractionJobs.idle();
        ViewPager boards = star.findViewById(R.id.vp_service_star_rank);
        assertEquals(3, ((RecyclerView) boards.getChildAt(1).findViewById(R.id.rv_recycleview)).getAdapter().getItemCount());

        star.findViewById(R.id.tv_service_star_rank_rule).performClick();
        assertNotNull(LaunchApp.find(InteractionJobs.next(), "每月按协助会员积分的总分排名，前三名获得服务之星勋章。"));
        star.findViewById(R.id.tv_service_star_rank_history_record).performClick();
        assertEquals(2, ((RecyclerView) InteractionJobs.next().findViewById(R.id.rv_recycleview)).getAdapter().getItemCount());
    }
}
