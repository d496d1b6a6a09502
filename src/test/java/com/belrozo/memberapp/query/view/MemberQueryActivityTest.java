/*
 * Drives the member lookup screen as the logged-in manager. A search by phone should list exactly
 * one member, and that member's row leads to a screen of points per store. A lower point bound
 * that is not a number should be refused with a toast.
 */
package com.belrozo.memberapp.query.view;

import static com.belrozo.memberapp.home.view.OldJobs.await;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.home.view.OldJobs;
import com.belrozo.memberapp.member.beans.MemberInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Looking up the store's members by phone, and a found member's points. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MemberQueryActivityTest {
    @Test
    public void phoneFindsTheStoresMember() throws Exception {
        OldJobs.loginManager();
        MemberQueryActivity activity = Robolectric.buildActivity(MemberQueryActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.mobileNumber)).setText("13900000001");
        // The click handler is called directly with a null view, so the query must not depend on
        // its View argument.
        activity.menberQueryButtonClick(null);
        ListView list = (ListView) activity.findViewById(R.id.memberListView);
        // Waits for the list to get an adapter, which marks the search as answered; reading the
        // count before this would hit a null adapter.
        await(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("陈会员", ((MemberInfo) list.getAdapter().getItem(0)).getMemberName());
        list.getAdapter().getView(0, null, list).performClick(); // the member's points, store by store
        // The points screen is built from the intent that the row click started, so it receives
        // the same extras the app would pass it.
        MemberPointInfoActivity points = Robolectric.buildActivity(MemberPointInfoActivity.class, OldJobs.next(activity)).setup().get();
        LinearLayout rows = (LinearLayout) points.findViewById(R.id.member_point_info_list_linearlayout);
        // Rows are added to the LinearLayout when the points request answers, so the child count
        // is awaited before the first row's store is read.
        await(() -> rows.getChildCount() > 0);
        assertEquals("幸福路店", ((TextView) rows.getChildAt(0).findViewById(R.id.pointStore)).getText().toString());
    }

    @Test
    public void aPointBoundThatIsNoNumberIsRefused() throws Exception {
        OldJobs.loginManager();
        MemberQueryActivity activity = Robolectric.buildActivity(MemberQueryActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.mobileNumber)).setText("13900000001");
        ((EditText) activity.findViewById(R.id.fromPoint)).setText(".");
        ((EditText) activity.findViewById(R.id.toPoint)).setText("100");
        activity.menberQueryButtonClick(null);
        // The toast is checked straight after the click with no await, so the handler must refuse
        // "." as a bound before it sends any request.
        assertEquals(activity.getString(R.string.member_query_point_error), ShadowToast.getTextOfLatestToast());
    }
}
