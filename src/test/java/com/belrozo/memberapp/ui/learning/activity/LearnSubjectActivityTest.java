/*
 * Tests that a learning subject screen lists only its own module's articles. open logs in, builds
 * a LearningTab from JSON and lets actionIntent start the screen from a plain host. It then builds
 * LearnSubjectActivity from the intent that was started, so the test covers the same extras a real
 * launch passes. The articles come from the local backend.
 */
package com.belrozo.memberapp.ui.learning.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.net.domian.Account;
import com.belrozo.memberapp.net.domian.LearningTab;
import com.belrozo.memberapp.ui.learning.LearningJobs;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LearnSubjectActivityTest {

    @After
    public void reset() {
        LearningJobs.reset();
    }

    private static LearnSubjectActivity open(String tabJson) throws Exception {
        Account account = LearningJobs.logIn("13800000002");
        LearningTab tab = new Gson().fromJson(tabJson, LearningTab.class);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // actionIntent starts the subject screen from the host, and the host's shadow hands back
        // the intent that was started.
        LearnSubjectActivity.actionIntent(host, account, tab);
        LearnSubjectActivity activity = Robolectric.buildActivity(LearnSubjectActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // Three seconds of virtual time let delayed work on the main looper run, so the list and
        // banner are filled before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return activity;
    }

    /** A subject lists its own module's articles under the related banner. */
    @Test
    public void aSubjectListsItsArticlesUnderTheBanner() throws Exception {
        LearnSubjectActivity activity = open("{\"id\":7,\"moduleName\":\"冬季新品专题\"}");

        assertEquals("冬季新品专题", ((TextView) activity.findViewById(R.id.title_name_tv)).getText().toString());
        // The list is measured and given a 480 by 1600 box so it creates child views; otherwise
        // getChildAt would return null.
        activity.recyclerView.measure(0, 0);
        activity.recyclerView.layout(0, 0, 480, 1600);
        assertEquals(2, activity.recyclerView.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ad_banner_lyt).getVisibility());
        assertEquals("冬季新品卖点", ((TextView) activity.recyclerView.getChildAt(1).findViewById(R.id.hot_recommend_item_title_tv)).getText().toString());
    }

    /** Module 8 holds no article: the one of module 80 is not one of its. */
    @Test
    public void aSubjectLeavesOutTheArticlesOfAnotherModule() throws Exception {
        assertEquals(1, open("{\"id\":8,\"moduleName\":\"会员服务专题\"}").recyclerView.getAdapter().getItemCount());
    }
}
