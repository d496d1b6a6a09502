/*
 * Drives the coin screens end to end: the goods list and balance, the exchange order placed from
 * the car, and the payment details. coinScreen starts MyTomBiActivity the way a caller does, from
 * a host activity with the inherited account, and hands the started intent to
 * TombiExchangeCarActivityTest.open. row lays the list out before reading a child, because
 * RecyclerView creates no item views until it is laid out. Order tests first give the car its
 * goods and the clerk an address, then choose the address and commit. The car's rows in DBExecutor
 * and the balance shown are what each test checks afterwards.
 */
package com.belrozo.memberapp.ui.me.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.domian.TombiExchangeCar;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.shizhefei.db.DBExecutor;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The coin (汤币) jobs of clerk 13800000002 (120 coins): the goods and balance, the exchange order, the payment details. */
@RunWith(RobolectricTestRunner.class)
public class TombiJobsTest extends MeJobsTestBase {

    /**
     * Picasso's provider is registered under the manifest authority so image loads in the list
     * find it; MyTomBiActivity then starts through its own actionIntent, and the test opens the
     * intent that call started.
     */
    private Activity coinScreen() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class, "com.belrozo.memberapp.com.squareup.picasso"); // the manifest's, as a phone installs it
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MyTomBiActivity.actionIntent(host, account);
        return TombiExchangeCarActivityTest.open(MyTomBiActivity.class, shadowOf(host).getNextStartedActivity());
    }

    /**
     * Measures and lays the list out at 480 by 4000 so every row of these short lists is bound;
     * position is a child index among the laid-out views, so it matches the adapter position only
     * while the list is scrolled to the top.
     */
    private static View row(Activity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.rv_recycleview);
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        return list.getChildAt(position);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The goods and the balance are shown; goods within the balance go to the car, more than it is refused. */
    @Test
    public void theGoodsAndTheBalanceBoundTheCar() throws Exception {
        // The balance is 120 and there are three goods; row 0 is added within the balance, then
        // row 2 is refused with 汤币不足. The car table then holds one entry and the needed total is
        // that entry's 50.
        Activity coins = coinScreen();
        assertEquals("120", text(coins.getWindow().getDecorView(), R.id.tv_available_tombi));
        assertEquals(3, ((RecyclerView) coins.findViewById(R.id.rv_recycleview)).getAdapter().getItemCount());
        assertEquals("保温杯", text(row(coins, 0), R.id.tv_product_name));

        // Each pass sets the count to 1 before clicking the car icon; row is looked up again each
        // time because row re-runs measure and layout.
        for (int i : new int[]{0, 2}) {
            ((TextView) row(coins, i).findViewById(R.id.et_product_num)).setText("1");
            row(coins, i).findViewById(R.id.iv_shop_car).performClick();
        }
        assertEquals("汤币不足", ShadowToast.getTextOfLatestToast());
        assertEquals(1, DBExecutor.getInstance(coins).findAll(TombiExchangeCar.class).size());
        assertEquals("50", text(coins.getWindow().getDecorView(), R.id.tv_need_tombi));
    }

    /** A row reused for other goods does not keep the count set for the row's earlier goods. */
    @Test
    public void aReusedRowDropsTheEarlierGoodsCount() throws Exception {
        // Binds the holder of row 0 to position 2 after typing 3 into its count. The count field
        // must come back empty, or the new goods would show the old row's 3.
        Activity coins = coinScreen();
        RecyclerView list = coins.findViewById(R.id.rv_recycleview);
        RecyclerView.ViewHolder holder = list.getChildViewHolder(row(coins, 0));
        ((TextView) holder.itemView.findViewById(R.id.et_product_num)).setText("3");
        ((RecyclerView.Adapter) list.getAdapter()).onBindViewHolder(holder, 2);
        assertEquals("", text(holder.itemView, R.id.et_product_num));
    }

    /**
     * The car string goes to carHolding before the screen opens, and one address is added for the
     * account's member through ApiRequests with callbacks that do nothing, so the order screen has
     * an address to list. Clicking that first address and then the commit button leaves the screen
     * in its post-order state for the caller to check.
     */
    private TombiShippingAddressActivity orderScreen(String car) throws Exception {
        TombiExchangeCarActivityTest.carHolding(car);
        ApiRequests.addDeliveryAddress(account.getMemberId(), null, null, null, "幸福路 8 号", "李店员", "13800000002", null, "1",
                new ProgressSubscriber(new ResultCallback() {
                    @Override public void onSuccess(Object response) { }
                    @Override public void onFailure(BaseResponse response) { }
                }), "addDeliveryAddress");
        TombiShippingAddressActivity activity = TombiExchangeCarActivityTest.open(TombiShippingAddressActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TombiShippingAddressActivity.class));
        ((ViewGroup) activity.findViewById(R.id.ll_listview)).getChildAt(0).performClick();
        activity.findViewById(R.id.btn_commit_order).performClick();
        return activity;
    }

    /** The order spends the car's coins and empties the car; the coin screen then shows what is left. */
    @Test
    public void theExchangeOrderSpendsTheCoins() throws Exception {
        // Two cups at 50 each cost 100; 120 minus 100 leaves the 20 that a freshly opened coin
        // screen must show, and the car must be emptied.
        TombiShippingAddressActivity order = orderScreen("{giftId:'8001',categoryId:'1',barcode:'TB8001',name:'保温杯',points:'50',productNum:'2',bhInv:9}");
        assertEquals("订单提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(true, order.isFinishing());
        assertEquals(0, DBExecutor.getInstance(order).findAll(TombiExchangeCar.class).size());
        assertEquals("20", text(coinScreen().getWindow().getDecorView(), R.id.tv_available_tombi));
    }

    /** An order over the balance is refused and the car is kept. */
    @Test
    public void anOrderOverTheBalanceIsRefused() throws Exception {
        // One item at 300 is over the balance of 120, so the order is refused and the screen stays
        // open with its one car row.
        TombiShippingAddressActivity order = orderScreen("{giftId:'8003',categoryId:'2',barcode:'TB8003',name:'蓝牙音箱',points:'300',productNum:'1',bhInv:2}");
        assertEquals("汤币不足", ShadowToast.getTextOfLatestToast());
        assertEquals(false, order.isFinishing());
        assertEquals(1, DBExecutor.getInstance(order).findAll(TombiExchangeCar.class).size());
    }

    /** The coin credits and spendings, newest first. */
    @Test
    public void thePaymentDetailsList() throws Exception {
        // Rows run newest first: the 30-coin exchange spending comes before the 150-coin credit,
        // with signs written into the change text.
        Activity details = TombiExchangeCarActivityTest.open(TombiPaymentDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TombiPaymentDetailsActivity.class));
        assertEquals("汤币兑换 T90001", text(row(details, 0), R.id.tv_title));
        assertEquals("-30", text(row(details, 0), R.id.tv_accountChange));
        assertEquals("+150", text(row(details, 1), R.id.tv_accountChange));
    }
}
