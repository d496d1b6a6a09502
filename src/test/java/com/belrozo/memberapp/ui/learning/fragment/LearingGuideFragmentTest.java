/*
 * Tests the learning guide tab and its article pages hosted in a fresh FragmentActivity. show adds
 * a fragment, marks it visible and idles three virtual seconds so its backend loads finish. The
 * tests then read the subject cards, the module tabs and the visible article page. One test puts a
 * daily task into the static SessionUtil.dailyTasks and clears it in finally, since a static
 * outlives the test.
 */
package com.belrozo.memberapp.ui.learning.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.net.domian.DailyTaskInfo;
import com.belrozo.memberapp.net.domian.LearningTab;
import com.belrozo.memberapp.ui.learning.LearningJobs;
import com.belrozo.memberapp.ui.learning.activity.LearnSubjectActivity;
import com.belrozo.memberapp.utils.SessionUtil;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class LearingGuideFragmentTest {

    /**
     * JUnit builds a new test instance for each test, so each test gets its own host activity.
     */
    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

    @After
    public void reset() {
        LearningJobs.reset();
    }

    /**
     * commitNow makes the view exist before setUserVisibleHint, so both the add and the visibility
     * change are handled before the idle.
     */
    private <T extends Fragment> T show(T fragment) {
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.setUserVisibleHint(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return fragment;
    }

    /** The tab lists the topic cards (the new one marked), one tab per article module with its articles; a card opens its subject. */
    @Test
    public void subjectsModulesAndArticlesAreListedAndASubjectOpens() throws Exception {
        LearningJobs.logIn("13800000002");
        LearingGuideFragment guide = show(new LearingGuideFragment());

        assertEquals(2, guide.ll_subject.getChildCount());
        View card = guide.ll_subject.getChildAt(0);
        assertEquals("冬季新品专题", ((TextView) card.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(View.VISIBLE, card.findViewById(R.id.tv_new).getVisibility());
        assertEquals(View.GONE, guide.ll_subject.getChildAt(1).findViewById(R.id.tv_new).getVisibility());
        assertEquals(2, guide.tabLayout.getTabCount());

        RecyclerView articles = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Only the article page marked visible is read. If several are marked, the last one
            // wins.
            if (f instanceof LearningCirclesFragment && f.getUserVisibleHint()) articles = f.getView().findViewById(R.id.rv_recycleview);
        }
        // The list has no parent size, so it is measured and given a box to create its rows.
        articles.measure(0, 0);
        articles.layout(0, 0, 480, 1600);
        assertEquals(1, articles.getAdapter().getItemCount());
        assertEquals("维生素C的作用", ((TextView) articles.getChildAt(0).findViewById(R.id.hot_recommend_item_title_tv)).getText().toString());

        card.performClick();
        // The card click's intent is read from the application, because the card starts the
        // subject screen through it.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LearnSubjectActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getStringExtra("webview_intent_parameter_key").contains("冬季新品专题"));
    }

    /** The pager marks the tab visible before its view exists while the learning task is pending: the tab still opens. */
    @Test
    public void visibleBeforeItsViewWithTheTaskPending() throws Exception {
        LearningJobs.logIn("13800000002");
        DailyTaskInfo task = new DailyTaskInfo();
        task.setTaskEventType(6);
        task.setTaskTotalNum(1);
        SessionUtil.dailyTasks = new ArrayList<>();
        SessionUtil.dailyTasks.add(task);
        try {
            LearingGuideFragment guide = new LearingGuideFragment();
            // The visible hint is set before show adds the fragment, so the fragment has no view
            // yet when it becomes visible.
            guide.setUserVisibleHint(true);
            assertEquals(2, show(guide).tabLayout.getTabCount());
        } finally {
            // The static is cleared even when an assertion fails, so later tests see no leftover
            // task.
            SessionUtil.dailyTasks = null;
        }
    }

    /** A module without articles shows the no-data tip. */
    @Test
    public void aModuleWithoutArticlesSaysSo() throws Exception {
        LearningJobs.logIn("13800000002");
        LearningCirclesFragment page = show(LearningCirclesFragment.newInstance(new Gson().fromJson("{\"id\":99,\"moduleName\":\"空\"}", LearningTab.class)));

        TextView tip = page.getView().findViewById(R.id.tv_no_data_tip);
        assertEquals("没有数据", tip.getText().toString());
        // isShown also checks that every ancestor is visible, not only the tip itself.
        assertTrue(tip.isShown());
    }
}
