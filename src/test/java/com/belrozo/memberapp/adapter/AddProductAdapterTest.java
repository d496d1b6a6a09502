/*
 * Exercises AddProductAdapter's rows. The plus and minus buttons change a Product's amount string,
 * the count field mirrors that amount, and each change is posted on the default EventBus as a
 * ProductAmountChangedEvent. The test registers itself as a subscriber to capture the last event.
 */
package com.belrozo.memberapp.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.model.ProductAmountChangedEvent;
import com.belrozo.memberapp.net.domian.Product;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The products a member takes (会员档案 › 添加产品): the count steps within 0..99 and each step is posted. */
@RunWith(RobolectricTestRunner.class)
public class AddProductAdapterTest {

    /**
     * The last event received, or null until one is posted.
     */
    private ProductAmountChangedEvent posted;

    /**
     * EventBus delivers on the posting thread by default, so this field is already set when
     * performClick returns.
     */
    @Subscribe
    public void onEvent(ProductAmountChangedEvent event) {
        posted = event;
    }

    @Test
    public void countStaysWithinZeroAndNinetyNine() {
        Product top = new Product();
        top.setProdName("维生素C片");
        // Starting at 98 puts the cap in reach: the first plus gives 99, and the second must leave
        // it at 99.
        top.setAmount("98");
        Product none = new Product();
        // Starting at zero checks the floor: minus must leave it at 0.
        none.setAmount("0");
        AddProductAdapter adapter = new AddProductAdapter(RuntimeEnvironment.getApplication(), Arrays.asList(top, none));
        // Registered only around the clicks, and unregistered in finally, so a failed assertion
        // never leaves this instance on the shared default bus.
        EventBus.getDefault().register(this);
        try {
            View row = adapter.getView(0, null, new FrameLayout(RuntimeEnvironment.getApplication()));
            row.findViewById(R.id.my_member_profile_add_product_increase_btn).performClick();
            row.findViewById(R.id.my_member_profile_add_product_increase_btn).performClick();
            assertEquals("99", top.getAmount());
            assertEquals("99", ((EditText) row.findViewById(R.id.my_member_profile_add_product_count_edt)).getText().toString());
            // The event carries the very Product the row edits, not a copy.
            assertSame(top, posted.product);

            View second = adapter.getView(1, null, new FrameLayout(RuntimeEnvironment.getApplication()));
            second.findViewById(R.id.my_member_profile_add_product_decrease_btn).performClick();
            assertEquals("0", none.getAmount());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void clearedCountStepsUpFromZero() {
        Product p = new Product();
        p.setAmount("3");
        View row = new AddProductAdapter(RuntimeEnvironment.getApplication(), Arrays.asList(p)).getView(0, null, new FrameLayout(RuntimeEnvironment.getApplication()));
        ((EditText) row.findViewById(R.id.my_member_profile_add_product_count_edt)).setText(""); // the count cleared, then + tapped
        // With the field cleared, plus yields 1 rather than 4 from the stored 3. So the step
        // starts from the field's text, with empty text read as zero.
        row.findViewById(R.id.my_member_profile_add_product_increase_btn).performClick();
        assertEquals("1", p.getAmount());
    }
}
