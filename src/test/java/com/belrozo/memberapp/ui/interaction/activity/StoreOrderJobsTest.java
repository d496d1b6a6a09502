/*
 * Tests the store-order and coin-order screens and the order search against fixture orders. Each
 * test opens a screen through InteractionJobs under the clerk's login, then clicks or fills its
 * views, idles, and reads the lists or the latest toast. The order matters: idle after each click
 * that shows a dialog or sends a request, and lay out again before reading rebound rows. Two
 * helpers carry most of the work: page finds a tab's list by counting the StoreOrderCommonFragment
 * instances in order, and query runs one search.
 */
package com.belrozo.memberapp.ui.interaction.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.memberapp.LaunchApp;
import com.belrozo.memberapp.R;
import com.belrozo.memberapp.ui.interaction.InteractionJobs;
import com.belrozo.memberapp.ui.interaction.fragment.StoreOrderCommonFragment;
import com.belrozo.memberapp.ui.me.activity.StoreOrderDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Store orders (StoreOrderActivity as StoreExchangeActivity opens it) and coin orders (as 我的汤币 › 我的订单 opens it). */
@RunWith(RobolectricTestRunner.class)
public class StoreOrderJobsTest {

    @Before
    public void logIn() throws Exception {
        InteractionJobs.logIn("13800000002", "123456");
    }

    @After
    public void reset() {
        InteractionJobs.reset();
    }

    /** Type 1 finds the store's orders (narrowed by number), type 2 the clerk's coin orders. */
    @Test
    public void orderQueryByType() {
        // An empty order number narrows nothing beyond the type, so type 1 yields four store
        // orders; SO7002 then cuts that to two.
        OrderQueryCommonActivity query = query(1, "");
        assertEquals(4, ((RecyclerView) query.findViewById(R.id.rv_recycleview)).getAdapter().getItemCount());
        query = query(1, "SO7002");
        assertEquals(2, ((RecyclerView) query.findViewById(R.id.rv_recycleview)).getAdapter().getItemCount());
        query = query(2, "");
        assertEquals(3, ((RecyclerView) query.findViewById(R.id.rv_recycleview)).getAdapter().getItemCount());
    }

    /** The store's orders, newest first, the 已发货 tab holding the sent one; signing for it reloads the lists and empties that tab. */
    @Test
    public void storeOrdersListedAndSignedFor() {
        // A bare intent opens store mode; coin mode needs the isTombi extra used further down.
        StoreOrderActivity screen = InteractionJobs.open(StoreOrderActivity.class, new Intent());
        assertEquals(3, page(screen, 0).getAdapter().getItemCount());
        assertEquals("SO7001", text(page(screen, 0).getChildAt(0), R.id.tv_order_no));
        assertEquals(1, page(screen, 1).getAdapter().getItemCount());
        assertEquals("SO7002", text(page(screen, 2).getChildAt(0), R.id.tv_order_no));
        // This signs the first row of page 0, SO7001. The first idle lets the confirm dialog
        // appear so find can reach it; the second lets the sign request and the reload finish
        // before the toast is read.
        page(screen, 0).getChildAt(0).findViewById(R.id.btn_sign).performClick();
        InteractionJobs.idle();
        LaunchApp.click(LaunchApp.find(screen, screen.getString(R.string.confirm)));
        InteractionJobs.idle();
        assertEquals("签收成功", ShadowToast.getTextOfLatestToast());
        // The rows are laid out again so the rebound first row is read; otherwise the old button
        // state would still show.
        InteractionJobs.layout(screen);
        assertEquals(View.INVISIBLE, page(screen, 0).getChildAt(0).findViewById(R.id.btn_sign).getVisibility());
        // Page 1 held one order before signing and none after, so the signed order left it.
        assertEquals(0, page(screen, 1).getAdapter().getItemCount());
    }

    /** A store order's detail, opened from its row. */
    @Test
    public void orderDetail() {
        StoreOrderActivity screen = InteractionJobs.open(StoreOrderActivity.class, new Intent());
        // Store rows take clicks on lyt_store_order_all_item; coin rows use
        // lyt_tombi_order_all_item, as cancel shows.
        page(screen, 0).getChildAt(0).findViewById(R.id.lyt_store_order_all_item).performClick();
        StoreOrderDetailsActivity detail = (StoreOrderDetailsActivity) InteractionJobs.next();
        assertEquals("SO7001", ((TextView) detail.findViewById(R.id.tv_order_no)).getText().toString());
        assertEquals("SF7001", ((TextView) detail.findViewById(R.id.tv_send_no)).getText().toString());
        assertEquals("公司发货", ((TextView) detail.findViewById(R.id.tv_delivery_method)).getText().toString());
        LinearLayout presents = detail.findViewById(R.id.ll_present_items);
        // The product is read from child 1 of the present list, not child 0.
        assertEquals("环保袋", text(presents.getChildAt(1), R.id.tv_product_name));
    }

    /** The clerk's own coin orders; cancelling a submitted one from its detail, a sent one refused. */
    @Test
    public void coinOrdersListedAndCancelled() {
        // With isTombi, page 0 holds the clerk's two coin orders.
        StoreOrderActivity screen = InteractionJobs.open(StoreOrderActivity.class, new Intent().putExtra("isTombi", true));
        assertEquals(2, page(screen, 0).getAdapter().getItemCount());
        assertEquals("TO8001", text(page(screen, 0).getChildAt(0), R.id.tv_order_no));
        assertEquals("40", text(page(screen, 0).getChildAt(0), R.id.tv_exchange_price));
        // Row 0 is refused because it was already reviewed. Row 1 is cancelled, and its detail
        // then finishes.
        StoreOrderDetailsActivity detail = cancel(screen, 0);
        assertEquals("订单已审核，不能取消", ShadowToast.getTextOfLatestToast());
        detail = cancel(screen, 1);
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        assertEquals(true, detail.isFinishing());
    }

    /** A declined order sent again with another receiver (the detail's 修改) leaves the 已拒绝 tab. */
    @Test
    public void resubmitADeclinedOrder() {
        StoreOrderActivity screen = InteractionJobs.open(StoreOrderActivity.class, new Intent());
        page(screen, 2).getChildAt(0).findViewById(R.id.lyt_store_order_all_item).performClick();
        StoreOrderDetailsActivity detail = (StoreOrderDetailsActivity) InteractionJobs.next();
        detail.findViewById(R.id.btn_modify).performClick();
        // The screen opened by 修改 is used only through its views, so it is kept as a plain
        // Activity.
        android.app.Activity modify = InteractionJobs.next();
        ((EditText) modify.findViewById(R.id.et_receiver)).setText("周店员");
        modify.findViewById(R.id.btn_save).performClick();
        InteractionJobs.idle();
        // Saving shows a notice; its 知道了 button is pressed after idling, and the next idle lets
        // page 2 reload.
        LaunchApp.click(LaunchApp.find(modify, "知道了"));
        InteractionJobs.idle();
        assertEquals(0, page(screen, 2).getAdapter().getItemCount());
    }

    /**
     * Opens the coin order in the given row of page 0, asks to cancel it and confirms with 确认. It
     * returns the detail so the caller can check isFinishing, and the outcome shows in the latest
     * toast.
     */
    private static StoreOrderDetailsActivity cancel(StoreOrderActivity screen, int row) {
        page(screen, 0).getChildAt(row).findViewById(R.id.lyt_tombi_order_all_item).performClick();
        StoreOrderDetailsActivity detail = (StoreOrderDetailsActivity) InteractionJobs.next();
        detail.findViewById(R.id.btn_cancel_order).performClick();
        InteractionJobs.idle();
        LaunchApp.click(LaunchApp.find(detail, "确认"));
        InteractionJobs.idle();
        return detail;
    }

    /**
     * Runs one search of the given type. Both dates are set wide enough to hold every fixture
     * order, so only the type and the order number narrow the result.
     */
    private static OrderQueryCommonActivity query(int type, String orderNo) {
        OrderQueryCommonActivity query = InteractionJobs.open(OrderQueryCommonActivity.class, new Intent().putExtra("type", type));
        ((TextView) query.findViewById(R.id.tv_time1)).setText("2026-01-01");
        ((TextView) query.findViewById(R.id.tv_time2)).setText("2099-12-31");
        ((EditText) query.findViewById(R.id.et_order_no)).setText(orderNo);
        query.findViewById(R.id.btn_query).performClick();
        InteractionJobs.idle();
        // layout gives the list its child rows after the idle has delivered the search result.
        return InteractionJobs.layout(query);
    }

    /**
     * Counts only StoreOrderCommonFragment instances, since i++ runs only after instanceof passes.
     * With fragments [other, A, B], index 1 skips other, counts A as 0 and returns B's list. An
     * index past the last page throws an AssertionError holding it.
     */
    private static RecyclerView page(StoreOrderActivity screen, int index) {
        int i = 0;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof StoreOrderCommonFragment && i++ == index) return f.getView().findViewById(R.id.rv_recycleview);
        }
        throw new AssertionError(index);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
