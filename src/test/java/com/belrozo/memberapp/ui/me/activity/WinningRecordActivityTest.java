/*
 * Checks the prize records screen and its order details. open builds an activity and then runs the
 * main looper for three seconds of virtual time, so delayed work posted during setup finishes
 * before assertions. The clerk comes from LearningJobs.logIn: one clerk has two prizes and the
 * other has none. LearningJobs.reset runs after each test.
 */
package com.belrozo.memberapp.ui.me.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.ui.learning.LearningJobs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WinningRecordActivityTest {

    @After
    public void reset() {
        LearningJobs.reset();
    }

    /**
     * The three-second idle lets messages posted with a delay, as well as pending ones, run before
     * the screen is read.
     */
    private Activity open(Class<? extends Activity> screen, Intent intent) {
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The clerk's prizes are listed; a prize sent as goods opens its order with the receiver, a virtual one opens nothing. */
    @Test
    public void prizesAreListedAndAGoodsPrizeShowsItsOrder() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WinningRecordActivity.actionIntent(host, LearningJobs.logIn("13800000002"));
        Activity records = open(WinningRecordActivity.class, shadowOf(host).getNextStartedActivity());
        RecyclerView list = records.findViewById(R.id.rv_recycleview);
        // Without measure and layout the RecyclerView has no child views; 480 by 1600 fits both
        // rows.
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("保温杯", ((TextView) list.getChildAt(0).findViewById(R.id.tv_prize)).getText().toString());

        // Row 1 is the virtual prize: tapping it must start no activity. Row 0, sent as goods,
        // opens WinningRecordDetailsActivity with its order number, receiver address and product.
        list.getChildAt(1).performClick();
        assertNull(shadowOf(records).getNextStartedActivity());
        list.getChildAt(0).performClick();
        Activity order = open(WinningRecordDetailsActivity.class, shadowOf(records).getNextStartedActivity());
        assertEquals("L6101", text(order, R.id.tv_order_no));
        assertEquals("广东省广州市天河区幸福路 8 号", text(order, R.id.tv_consignee_address));
        assertEquals("保温杯", text(order, R.id.tv_winning_product_name));
    }

    /** A clerk without prizes sees the no-data tip. */
    @Test
    public void noPrizesSaysSo() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WinningRecordActivity.actionIntent(host, LearningJobs.logIn("13800000003"));
        Activity records = open(WinningRecordActivity.class, shadowOf(host).getNextStartedActivity());
        assertEquals("暂无数据", text(records, R.id.tv_no_data_tip));
        // isShown also needs every ancestor visible, so this proves the tip is on screen and not
        // just set.
        assertEquals(true, records.findViewById(R.id.tv_no_data_tip).isShown());
    }
}
