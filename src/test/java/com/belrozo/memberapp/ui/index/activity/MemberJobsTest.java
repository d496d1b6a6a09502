/*
 * Exercises the member screens of the customer tab under Robolectric: search, the details screen
 * and its call action, the contact records, the profile edit, and the points records.
 * searchAndOpen builds the search screen, searches a phone, taps the first result and returns the
 * intent that tap started. Later tests build the details or records screens from that intent.
 * Loads and animations are awaited with idle, which moves the main looper's clock forward. row
 * forces a layout so RecyclerView rows exist before they are read.
 */
package com.belrozo.memberapp.ui.index.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.app.AppApplication;
import com.belrozo.memberapp.net.domian.AccurateTouchUpMember;
import com.belrozo.memberapp.net.domian.MemberQueryParams;
import com.belrozo.memberapp.net.domian.MyMemberInfo;
import com.belrozo.memberapp.ui.me.activity.MyMemberProfileModifyActivity;
import com.belrozo.memberapp.ui.view.AlertDialogBindStoreFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The member jobs of the customer tab: search, details with a cloud call, the contact records, profile edit, the member's points. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
public class MemberJobsTest extends IndexJobsTestBase {

    /**
     * Moves the paused main looper's clock forward 500 ms and runs each task due by then, delayed
     * ones included. A plain idle would run only tasks that are already due.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
    }

    /** The list's row at the position, the list laid out as a phone screen would. */
    static View row(RecyclerView list, int position) {
        // A RecyclerView binds no rows until it is measured and laid out. A fixed 360 by 8000
        // pixel size binds the top rows. A position that is not bound gives a null holder, and the
        // line below then throws a NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 360, 8000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Searches the phone on the member search screen and returns the details screen its first row opens. */
    static Intent searchAndOpen(String phone) {
        // The search screen is opened with MemberQueryParams(true) under KEY_QUERY_DATA. The first
        // test builds the screen the same way.
        Intent in = new Intent(RuntimeEnvironment.getApplication(), MyMember2Activity.class).putExtra("KEY_QUERY_DATA", new MemberQueryParams(true));
        MyMember2Activity search = Robolectric.buildActivity(MyMember2Activity.class, in).setup().get();
        search.et_search.setText(phone);
        search.findViewById(R.id.tv_search).performClick();
        // The results must arrive and bind before the list is laid out and its first row tapped.
        idle();
        RecyclerView list = search.findViewById(R.id.rv_recycleview);
        // The tap goes to the row's v_my_member_item child rather than to the row view itself.
        row(list, 0).findViewById(R.id.v_my_member_item).performClick();
        return shadowOf(search).getNextStartedActivity();
    }

    @Test
    public void searchRefusesABadPhoneAndFindsTheMember() {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), MyMember2Activity.class).putExtra("KEY_QUERY_DATA", new MemberQueryParams(true));
        MyMember2Activity search = Robolectric.buildActivity(MyMember2Activity.class, in).setup().get();
        // Seven digits are too short for a phone number, so the search must stop at a toast and
        // leave the list on screen.
        search.et_search.setText("1390000");
        search.findViewById(R.id.tv_search).performClick();
        assertEquals("请输入正确手机号码", ShadowToast.getTextOfLatestToast());
        // getGlobalVisibleRect returns true only when some part of the view is visible.
        assertTrue(search.findViewById(R.id.rv_recycleview).getGlobalVisibleRect(new android.graphics.Rect()));

        Intent details = searchAndOpen("13900000002");
        assertEquals(MyMemberDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The found member travels to the details screen as a Serializable extra under
        // memberInfoKey.
        assertEquals("周会员", ((MyMemberInfo) details.getSerializableExtra(MyMemberDetailsActivity.memberInfoKey)).getMemberName());
    }

    @Test
    public void detailsShowTheMemberAndACloudCallLandsInTheContactRecords() {
        MyMemberDetailsActivity details = Robolectric.buildActivity(MyMemberDetailsActivity.class, searchAndOpen("13900000001")).setup().get();
        idle();
        assertEquals("陈会员", details.tv_name.getText().toString());
        assertEquals("300", details.tv_point.getText().toString());
        assertEquals("1", details.tv_coupon_num.getText().toString());
        // The list starts hidden, and tv_filter must reveal it.
        assertFalse(details.v_list.isShown());
        details.tv_filter.performClick();
        assertTrue(details.v_list.isShown());
        // Two taps make two calls to the same member. The contact records below must count these
        // as one member.
        details.v_call.performClick();
        details.v_call.performClick();
        idle();
        boolean placed = false;
        // |= keeps placed true once any fragment is the bind-store dialog; the loop checks every
        // fragment and never stops early.
        for (Fragment f : details.getSupportFragmentManager().getFragments()) placed |= f instanceof AlertDialogBindStoreFragment;
        assertTrue(placed);

        // Built with no intent, the records screen loads its own data once idled.
        ContactRecordActivity records = Robolectric.buildActivity(ContactRecordActivity.class).setup().get();
        idle();
        ExpandableListView days = records.findViewById(R.id.call_record_elv);
        assertTrue(days.getExpandableListAdapter().getGroupCount() > 0);
        // A click at flat position 0 toggles the first group, a day header.
        days.performItemClick(null, 0, 0);
        // Child 1 is the first row under the expanded group at child 0. A non-null animation shows
        // the rows were given a fade-in.
        View firstMember = days.getChildAt(1);
        assertTrue(firstMember != null && firstMember.getAnimation() != null); // the day's rows are there, fading in
        idle();
        boolean found = false;
        // The loop looks through every child of the first group for the member whose call was
        // placed above.
        for (int i = 0; i < days.getExpandableListAdapter().getChildrenCount(0); i++) {
            found |= "陈会员".equals(((AccurateTouchUpMember) days.getExpandableListAdapter().getChild(0, i)).getMemberName());
        }
        assertTrue(found);
        // The second click collapses the group, but the rows stay until the fade-out ends, which
        // the next idle lets finish.
        days.performItemClick(null, 0, 0);
        assertTrue(days.isGroupExpanded(0)); // the rows stay while they fade out, then go
        idle();
        assertFalse(days.isGroupExpanded(0));
        // two calls to one member count one member; the member's 查看更多 shows the invitations kept for the member
        assertEquals(" （1人）", ((TextView) days.getExpandableListAdapter().getGroupView(0, true, null, days).findViewById(R.id.adapter_contact_record_group_item_count_tv)).getText().toString());
        // Tapping the first child's member layout starts the view-more screen.
        days.getExpandableListAdapter().getChildView(0, 0, true, null, days).findViewById(R.id.member_name_list_item_lyt).performClick();
        FragmentActivity more = Robolectric.buildActivity(AccurateTouchUpViewMoreActivity.class, shadowOf(records).getNextStartedActivity()).setup().get();
        // setUserVisibleHint(true) makes the first fragment load, as a pager would when showing
        // it.
        more.getSupportFragmentManager().getFragments().get(0).setUserVisibleHint(true);
        idle();
        assertTrue(((TextView) more.findViewById(R.id.accurate_touch_up_item_page_invitation_buyback_notice_tv)).getText().toString().startsWith("维生素C片"));
    }

    @Test
    public void profileEditNeedsANameAndRenamesTheMember() {
        MyMemberDetailsActivity details = Robolectric.buildActivity(MyMemberDetailsActivity.class, searchAndOpen("13900000002")).setup().get();
        idle();
        // Tapping the member block on the details screen opens the profile editor.
        details.v_my_member_item.performClick();
        FragmentActivity profile = Robolectric.buildActivity(MyMemberProfileModifyActivity.class, shadowOf(details).getNextStartedActivity()).setup().get();
        idle();
        EditText name = profile.findViewById(R.id.my_member_profile_modify_name_et);
        // An empty name must be refused with a toast before any save happens.
        name.setText("");
        profile.findViewById(R.id.my_member_profile_save_btn).performClick();
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        name.setText("周美丽");
        profile.findViewById(R.id.my_member_profile_save_btn).performClick();
        idle();
        // The open details screen shows the new name, and a fresh search returns it too, so the
        // rename is kept beyond the editor.
        assertEquals("周美丽", details.tv_name.getText().toString());
        assertEquals("周美丽", ((MyMemberInfo) searchAndOpen("13900000002").getSerializableExtra(MyMemberDetailsActivity.memberInfoKey)).getMemberName());
    }

    @Test
    public void transactionRecordsListTheMembersPoints() {
        Intent in = searchAndOpen("13900000001");
        // The details intent and its extras are reused, retargeted at the records screen.
        in.setClass(RuntimeEnvironment.getApplication(), TransactionRecordActivity.class);
        FragmentActivity records = Robolectric.buildActivity(TransactionRecordActivity.class, in).setup().get();
        idle();
        RecyclerView list = records.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.rv_recycleview);
        assertTrue(list.getAdapter().getItemCount() > 0);
        // Name and credit text are joined with a space so one assertion checks both; earned points
        // carry a plus sign.
        assertEquals("维生素C片 + 20分", ((TextView) row(list, 0).findViewById(R.id.my_member_detail_item_name_tv)).getText() + " " + ((TextView) row(list, 0).findViewById(R.id.my_member_detail_item_credit_tv)).getText());
        // The fragment at index 1 is the exchanges tab, and its list loads only after it is made
        // visible.
        Fragment exchanges = records.getSupportFragmentManager().getFragments().get(1); // 兑换明细
        exchanges.setUserVisibleHint(true);
        idle();
        View gift = row(exchanges.getView().findViewById(R.id.rv_recycleview), 0);
        // Spent points carry a minus sign.
        assertEquals("环保袋 - 50分", ((TextView) gift.findViewById(R.id.my_member_detail_item_name_tv)).getText() + " " + ((TextView) gift.findViewById(R.id.my_member_detail_item_credit_tv)).getText());
    }

    @Test
    public void actDetailsListTheMembersPrizes() {
        Intent in = searchAndOpen("13900000001");
        in.setClass(RuntimeEnvironment.getApplication(), TransactionRecordActivity.class);
        FragmentActivity records = Robolectric.buildActivity(TransactionRecordActivity.class, in).setup().get();
        ((ViewPager) records.findViewById(R.id.vp)).setCurrentItem(2); // 活动明细
        idle();
        RecyclerView list = records.getSupportFragmentManager().getFragments().get(2).getView().findViewById(R.id.rv_recycleview);
        assertEquals("保温杯", ((TextView) row(list, 0).findViewById(R.id.my_member_detail_item_name_tv)).getText().toString());
    }
}
