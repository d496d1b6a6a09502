/*
 * Opens the medal screen through its actionIntent and lays out the monthly list. It checks that
 * the eleventh row, November, shows its medal title in black. Tapping that row opens the share
 * screen, whose details give the rank, and pressing the show button must open a popup window.
 */
package com.belrozo.memberapp.ui.me.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.memberapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Medals: a month in which the clerk was among the first five by points is coloured, opens its medal and can be shared. */
@RunWith(RobolectricTestRunner.class)
public class MyMedalActivityTest extends MeJobsTestBase {

    @Test
    public void aWonMonthShowsItsMedalToShare() {
        MyMedalActivity host = Robolectric.buildActivity(MyMedalActivity.class).get();
        MyMedalActivity.actionIntent(host, account);
        MyMedalActivity medals = open(MyMedalActivity.class, shadowOf(host).getNextStartedActivity());
        RecyclerView sale = medals.findViewById(R.id.rv_recycleview);
        sale.measure(0, 0);
        // The 1600-pixel height lays out enough rows for child 10, the eleventh month, to exist.
        sale.layout(0, 0, 480, 1600);
        TextView november = sale.getChildAt(10).findViewById(R.id.tv_my_medal_item_name);
        assertEquals("11月销售达人", november.getText().toString());
        // Black text is the colour the test expects for a month the clerk won.
        assertEquals(Color.BLACK, november.getCurrentTextColor());
        // Only the start of the medal count label is checked, not the number.
        assertTrue(((TextView) medals.findViewById(R.id.tv_get_medal_amount)).getText().toString().startsWith("共获得"));

        sale.getChildAt(10).performClick();
        MyMedalShareActivity share = open(MyMedalShareActivity.class, shadowOf(medals).getNextStartedActivity());
        assertEquals("李店员在天河区积分额排名第1，获得月度销售达人勋章",
                ((TextView) share.findViewById(R.id.tv_my_medal_share_details)).getText().toString());
        share.findViewById(R.id.btn_show_my_medal).performClick();
        idle();
        // The application shadow records the latest popup window, which is expected to be the one
        // the show button opened.
        assertTrue(shadowOf(share.getApplication()).getLatestPopupWindow().isShowing());
    }
}
