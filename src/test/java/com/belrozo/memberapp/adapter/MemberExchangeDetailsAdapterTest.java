/*
 * Checks that the exchange-details adapter puts the order's point total only on the first product
 * row and hides the points field on every later row.
 */
package com.belrozo.memberapp.adapter;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.net.domian.MemberOrder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** An exchange order's products (交易记录 › 兑换): the first row shows the order's points, quantity times points summed. */
@RunWith(RobolectricTestRunner.class)
public class MemberExchangeDetailsAdapterTest {

    /**
     * Gifts are inner-class instances, so each one needs an enclosing MemberOrder. Quantity and
     * points are passed as strings because the setters take strings.
     */
    private MemberOrder.MemberOrderGift gift(MemberOrder order, String name, String quantity, String points) {
        MemberOrder.MemberOrderGift gift = order.new MemberOrderGift();
        gift.setGift_name(name);
        gift.setQuantity(quantity);
        gift.setRedeem_points(points);
        return gift;
    }

    @Test
    public void firstRowShowsTheOrdersPoints() {
        MemberOrder order = new MemberOrder();
        MemberExchangeDetailsAdapter adapter = new MemberExchangeDetailsAdapter(RuntimeEnvironment.getApplication(),
                Arrays.asList(gift(order, "保温杯", "2", "200"), gift(order, "环保袋", "1", "50")), "0");

        View first = adapter.getView(0);
        assertEquals("保温杯", ((TextView) first.findViewById(R.id.item_product_name)).getText().toString());
        // The total is traced as 2 × 200 + 1 × 50 = 450. It is shown negated and followed by the
        // label this order is expected to carry.
        assertEquals("-450常规兑换", ((TextView) first.findViewById(R.id.item_integral_change)).getText().toString());
        // Row 1 keeps its points view in the layout but invisible, so the total is not repeated on
        // it.
        assertEquals(View.INVISIBLE, adapter.getView(1).findViewById(R.id.item_integral_change).getVisibility());
    }
}
