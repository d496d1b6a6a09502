package com.belrozo.memberapp.ui.interaction.activity;

import static org.junit.Assert.assertNotNull;

import android.content.Intent;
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

    /** The monthly board ranks the clerks by the points they helped earn; the rule page shows the backend's rule. */
    @Test
    public void monthlyBoardAndRule() throws Exception {
        InteractionJobs.logIn("13800000002", "123456");
        ServiceStarActivity star = InteractionJobs.open(ServiceStarActivity.class, new Intent());
        assertNotNull(LaunchApp.find(star, "赵店员"));
        assertNotNull(LaunchApp.find(star, "积分：60"));

        star.findViewById(R.id.tv_service_star_rank_rule).performClick();
        assertNotNull(LaunchApp.find(InteractionJobs.next(), "每月按协助会员积分的总分排名，前三名获得服务之星勋章。"));
    }
}
