/*
 * Runs three Robolectric tests of the home tab hosted in MainActivity: the job grid's names and
 * its scan entry, the figures a pull-to-refresh shows after a credit, and the self-credit entry
 * with its red-packet label. Each test finds the IndexFragment among MainActivity's attached
 * fragments. The first test polls the main looper while requests answer late. The others go
 * through open, which advances the looper one second. The refresh test first commits a security
 * code through ScanCodeExchangeProductActivity, so the month has a credit to count.
 */
package com.belrozo.memberapp.ui.index.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.app.AppApplication;
import com.belrozo.memberapp.ui.base.ScanCodeActivity;
import com.belrozo.memberapp.ui.index.activity.IndexJobsTestBase;
import com.belrozo.memberapp.ui.index.activity.ScanCodeExchangeProductActivity;
import com.belrozo.memberapp.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The home tab: the clerk's permitted jobs in the grid, scan-for-points opens the scanner with its hint. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
public class IndexFragmentTest extends IndexJobsTestBase {

    @Test
    public void theGridNamesThePermittedJobsAndScanForPointsOpensTheScannerWithItsHint() throws Exception {
        reset(); // requests answer later, as on a phone: the permissions reach a tab that is already there
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        IndexFragment index = null;
        // Keeps the last IndexFragment found. If none is attached, index stays null and the next
        // line throws NullPointerException.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof IndexFragment) index = (IndexFragment) f;
        GridView grid = index.gv_service;
        // Polls at most 100 rounds. Each round sleeps 50 ms of real time for background work and
        // advances the paused main looper by 100 ms. The loop stops as soon as the adapter has a
        // row, so it takes at most about 5 s real and 10 s looper time.
        for (int i = 0; i < 100 && grid.getAdapter().getCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
        StringBuilder names = new StringBuilder();
        // Each row view is freshly built (null convertView), and every name is followed by a
        // space. The expected string therefore ends in a space, and its order is the grid's
        // position order.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            names.append(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.feature_item_name)).getText()).append(' ');
        }
        assertEquals("扫码积分 积分活动 现场兑换 优惠券核销 查产品 推活动 个人业绩 ", names.toString());

        while (shadowOf(main).getNextStartedActivity() != null) ;
        // Position 0 is the first name asserted above, 扫码积分. The click passes no view and id 0.
        grid.performItemClick(null, 0, 0);
        android.content.Intent scan = shadowOf(main).getNextStartedActivity();
        assertEquals(ScanCodeActivity.class.getName(), scan.getComponent().getClassName());
        // Builds the scanner from the exact intent the click produced, then reads its hint view.
        TextView hint = Robolectric.buildActivity(ScanCodeActivity.class, scan).setup().get().findViewById(R.id.v_tips);
        // Uses the same bounded polling as for the grid, until the hint view is shown.
        for (int i = 0; i < 100 && !hint.isShown(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
        assertEquals("扫描产品防伪码，为会员积分", hint.getText().toString());
    }

    /**
     * Starts MainActivity with the given intent (null means a plain start) and advances the main
     * looper one second. Returns the first attached IndexFragment, or null when none is attached.
     */
    private static IndexFragment open(android.content.Intent in) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, in).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof IndexFragment) return (IndexFragment) f;
        return null;
    }

    @Test
    public void aRefreshShowsTheClerksMonthAndTodaysCoins() {
        // Commits a security code for a member phone through the exchange screen. This gives the
        // current month one credit for the refresh below to count.
        ScanCodeExchangeProductActivity scan = Robolectric.buildActivity(ScanCodeExchangeProductActivity.class).setup().get();
        ((EditText) scan.findViewById(R.id.edt_input_security_code)).setText("1111222233334444");
        ((EditText) scan.findViewById(R.id.edt_input_member_phone)).setText("13900000004");
        scan.findViewById(R.id.btn_commit_security_code).performClick();
        IndexFragment index = open(null);
        // Starts a refresh as if pulled by hand. The one-second idle after it lets the answers
        // reach the text views before the joined values are compared.
        index.refreshLayout.autoRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // this month's credit (the clerk's November one left out): its points, one accrual, one member served who joined this month; no coins credited today in the seed
        assertEquals("20|1|1|1|0", index.tv_prod_integral.getText().toString() + "|" + index.tv_integral_times.getText() + "|" + index.tv_custom_num.getText()
                + "|" + index.tv_new_custom.getText() + "|" + index.tv_today_tb.getText());
    }

    @Test
    public void theSelfCreditCodeEntryShowsTheStoresRedPacket() {
        // Puts a permission row with the self-credit code into the local database before the tab
        // opens, so the grid can offer that entry.
        com.belrozo.memberapp.net.domian.UserPermission self = new com.belrozo.memberapp.net.domian.UserPermission();
        self.setCode("app_index_self_intergration"); // kept from an earlier login; the stand-in grants it to no role
        com.shizhefei.db.DBExecutor.getInstance(AppApplication.getAppContext()).insert(self);
        GridView grid = open(new android.content.Intent(AppApplication.getAppContext(), MainActivity.class).putExtra(MainActivity.Intent_isUpdateUserInfo, false)).gv_service;
        // The self-credit entry is expected at the grid's last position, count - 1. An empty
        // adapter would make that index -1.
        View entry = grid.getAdapter().getView(grid.getAdapter().getCount() - 1, null, grid);
        assertEquals("自助积分码", ((TextView) entry.findViewById(R.id.feature_item_name)).getText());
        assertEquals("红包", ((TextView) entry.findViewById(R.id.feature_item_red_package_tv)).getText());
    }
}
