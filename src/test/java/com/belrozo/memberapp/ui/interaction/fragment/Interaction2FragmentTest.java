package com.belrozo.memberapp.ui.interaction.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.belrozo.memberapp.ui.interaction.InteractionJobs;
import com.belrozo.memberapp.utils.SessionUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Interaction2FragmentTest {

    @After
    public void reset() {
        InteractionJobs.reset();
    }

    /** The tab's daily tasks come from the backend and get one tab per task type name. */
    @Test
    public void dailyTasksGetOneTabPerTypeName() throws Exception {
        InteractionJobs.logIn("13800000002", "123456");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Interaction2Fragment fragment = new Interaction2Fragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.setUserVisibleHint(true);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, SessionUtil.dailyTasks.size());
        assertEquals(2, fragment.tabLayout.getTabCount());
        assertEquals(View.VISIBLE, fragment.v_daily_task.getVisibility());
    }
}
