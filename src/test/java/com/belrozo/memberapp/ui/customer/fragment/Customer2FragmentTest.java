/*
 * Robolectric tests of the customer tab fragment, hosted in a bare FragmentActivity after
 * InteractionJobs.logIn with a clerk's phone and password. openTab adds the fragment synchronously
 * and then idles the main looper so that posted list loads are delivered. row forces a measure and
 * layout so the RecyclerView binds its view holders. The tests read the member count and first
 * row, then follow the search box, the filter panel and the claim shortcut, building each started
 * activity from its captured intent. InteractionJobs.reset runs after each test.
 */
package com.belrozo.memberapp.ui.customer.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.app.AppApplication;
import com.belrozo.memberapp.net.domian.MemberQueryParams;
import com.belrozo.memberapp.ui.index.activity.MyMember2Activity;
import com.belrozo.memberapp.ui.index.activity.MyMemberActivity;
import com.belrozo.memberapp.ui.interaction.InteractionJobs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The customer tab: the clerk's store members with their count; the search box and the claim shortcut open their screens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
public class Customer2FragmentTest {

    @After
    public void reset() {
        InteractionJobs.reset();
    }

    /**
     * Set by openTab and used to capture the intents the tab starts; null until openTab has run.
     */
    private FragmentActivity activity;

    private Customer2Fragment openTab() throws Exception {
        InteractionJobs.logIn("13800000002", "123456");
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Customer2Fragment tab = new Customer2Fragment();
        // commitNow attaches the fragment and creates its view before returning, so tab.getView
        // and the tab's view fields are usable right after.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // Advancing the main looper by 500 ms lets posted and delayed work, such as the member
        // list load, run before any assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return tab;
    }

    private static View row(RecyclerView list, int position) {
        // A RecyclerView built in a test has no size and lays out no children; measuring and
        // laying it out at 360 by 8000 pixels gives it room to bind rows, and
        // findViewHolderForAdapterPosition returns null for a position that was not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 360, 8000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void listsTheStoresMembersAndOpensSearchAndClaim() throws Exception {
        Customer2Fragment tab = openTab();

        // Only the prefix is checked, because the count that follows depends on how many members
        // the store has.
        assertTrue(tab.tv_all_member.getText().toString().startsWith("全部会员 ( "));
        assertEquals("陈会员", ((TextView) row(tab.recyclerView, 0).findViewById(R.id.tv_name)).getText().toString());

        tab.et_search.performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyMember2Activity.class.getName(), search.getComponent().getClassName());
        // The search box opens MyMember2Activity in phone-search mode, carried in the serialized
        // MemberQueryParams under KEY_QUERY_DATA.
        assertTrue(((MemberQueryParams) search.getSerializableExtra("KEY_QUERY_DATA")).isSearchPhone());
        tab.v_claim_member.performClick();
        Intent claim = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyMemberActivity.class.getName(), claim.getComponent().getClassName());
    }

    @Test
    public void theFilterListsTheMembersInThePointAndDateRange() throws Exception {
        Customer2Fragment tab = openTab();
        View root = tab.getView();
        root.findViewById(R.id.title_right_tv).performClick();
        assertEquals(View.VISIBLE, root.findViewById(R.id.v_filter_member).getVisibility());
        ((TextView) root.findViewById(R.id.tv_start_date)).setText("2026-10-01"); // 郑会员, never credited, is left out
        ((TextView) root.findViewById(R.id.et_max_point)).setText("100");
        root.findViewById(R.id.tv_sure).performClick();
        // The sure button starts MyMember2Activity with the filter; building the activity from
        // that intent runs the filtered query.
        MyMember2Activity filtered = Robolectric.buildActivity(MyMember2Activity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        RecyclerView list = filtered.findViewById(R.id.rv_recycleview);
        // With both the start date and the maximum point set, exactly one member remains in the
        // list.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("周会员", ((TextView) row(list, 0).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void claimTakesAWaitingMemberAndTextsThem() throws Exception {
        openTab().v_claim_member.performClick();
        MyMemberActivity claim = Robolectric.buildActivity(MyMemberActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        RecyclerView list = claim.findViewById(R.id.rv_recycleview);
        View waiting = null;
        // Scans every row for a visible claim view; the last match wins, and waiting stays null if
        // no row has one, so the click below then throws.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View v = row(list, i).findViewById(R.id.tv_claim);
            if (v != null && v.getVisibility() == View.VISIBLE) waiting = v;
        }
        assertEquals("3", ((TextView) row(list, 0).findViewById(R.id.my_member_item_service_count_tv)).getText().toString()); // 陈会员's service count
        waiting.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Confirms the dialog the claim opened; the SMS composer is started from the application
        // context, so it is read from the application's shadow rather than the activity's.
        com.belrozo.memberapp.ui.index.activity.ReachJobsTest.clickInDialog(claim, R.id.btn_positive);
        assertEquals("smsto:13900000004", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }
}
