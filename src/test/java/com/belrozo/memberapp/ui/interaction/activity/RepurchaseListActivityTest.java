package com.belrozo.memberapp.ui.interaction.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.memberapp.LaunchApp;
import com.belrozo.memberapp.R;
import com.belrozo.memberapp.ui.interaction.InteractionJobs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RepurchaseListActivityTest {

    @After
    public void reset() {
        InteractionJobs.reset();
    }

    /** This month's repurchase board lists the ranked clerks; "历史榜单" opens last month's board, "活动规则" the backend's rule. */
    @Test
    public void monthlyBoardAndHistory() throws Exception {
        InteractionJobs.logIn("13800000002", "123456");
        RepurchaseListActivity list = InteractionJobs.open(RepurchaseListActivity.class, new Intent());
        assertEquals(2, ((RecyclerView) list.findViewById(R.id.rv_recycleview)).getAdapter().getItemCount());
        assertNotNull(LaunchApp.find(list, "复购会员：60"));

        LaunchApp.click(LaunchApp.find(list, "历史榜单"));
        assertNotNull(LaunchApp.find(InteractionJobs.next(), "上个月"));
        list.findViewById(R.id.title_right_tv).performClick();
        assertNotNull(LaunchApp.find(InteractionJobs.next(), "每月按协助会员积分的总分排名，前三名获得服务之星勋章。"));
    }
}
